/*
 * Stand-in for the audio processing library's long holder (HeavenTao.Data.HTLong, vendor jar): an
 * out-parameter.
 */
package HeavenTao.Data;

public class HTLong {
	public long m_Val;
}
