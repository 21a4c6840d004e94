/*
 * Stand-in for the audio processing library's int holder (HeavenTao.Data.HTInt, vendor jar): an
 * out-parameter.
 */
package HeavenTao.Data;

public class HTInt {
	public int m_Val;
}
