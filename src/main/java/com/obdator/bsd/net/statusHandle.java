/*
 * Declares an empty class with no members. The status check NetManager calls lives in
 * Network.statusHandle.
 */
package com.obdator.bsd.net;

public class statusHandle {
}
