/*
 * Builds BLE frames and splits long byte arrays into 20-byte writes. dataJoint lays out head,
 * command id, length byte, data, checksum and tail. isSingle tells whether a payload still fits
 * one 20-byte frame, and subPackage cuts an array into chunks of at most 20 bytes.
 */
package com.obdator.bsd.ble;

import com.ralnolor.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BleSendDataUtil {
    /**
     * 数据拼接
     * @param isSingle 是否完整（完整包头为AF，分包头部为AB，尾部均为BB）
     * @param cmdId 指令id
     * @param dataLen 指令长度
     * @param data 需要发送的数据
     */
    public static byte[] dataJoint(boolean isSingle, byte cmdId, byte dataLen, byte[] data){
        byte head;  // 包头
        byte end;  // 包尾
        if(isSingle){  // 完整包
            head = (byte)0xAF;
            end = (byte)0xBB;
        }else{  // 分包
            head = (byte)0xAB;
            end = (byte)0xBB;
        }
        // The checksum is the byte-wrapped sum of head, id, length and data, with the tail
        // excluded: head AF, id 30, length 01 and data 01 give 0xE1, so the frame is AF 30 01 01
        // E1 BB.
        byte checksum = 0;
        checksum += head;
        checksum += cmdId;
        // dataLen is written as given, not taken from data.length; the split-send header passes
        // the whole payload length while data holds only one byte.
        checksum += dataLen;
        for (byte dataByte : data) {
            checksum += dataByte;
        }
        List<Byte> bytes = new ArrayList<>();
        bytes.add(head);
        bytes.add(cmdId);
        bytes.add(dataLen);
        for (byte dataByte : data) {
            bytes.add(dataByte);
        }
        bytes.add(checksum);
        bytes.add(end);
        byte[] returnBytes = new byte[bytes.size()];
        for (int i=0; i<bytes.size(); i++) {
            returnBytes[i] = bytes.get(i).byteValue();
        }
        return returnBytes;
    }

    /**
     * 判断是否需要分包
     */
    public static boolean isSingle(byte[] b) {
        // Five bytes of framing leave 15 for data: a 15-byte payload gives true, a 16-byte payload
        // gives false.
        if (b.length + 5 <= 20) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 分包
     */
    public static List<byte[]> subPackage(byte[] b) {
        List<byte[]> subpackage = new ArrayList<>();
        int wholeNumber;
        // The chunk count is the ceiling of length/20: 45 bytes give 3 chunks of 20, 20 and 5, and
        // an empty array gives an empty list.
        if (b.length%20 == 0) {
            wholeNumber = b.length/20;
        } else {
            wholeNumber = b.length/20 + 1;
        }
        LogUtil.d("L-WL","基础蓝牙 subPackage: " + wholeNumber);
        for (int i=0; i<wholeNumber; i++) {
            if (i == 0) {  // 第一包
                byte[] firstPackage;
                if (b.length < 20) {
                    firstPackage = new byte[b.length];
                    System.arraycopy(b, 0, firstPackage, 0, b.length);
                } else {
                    firstPackage = new byte[20];
                    System.arraycopy(b, 0, firstPackage, 0, 20);
                }
                subpackage.add(firstPackage);
            } else if (b.length%20 != 0 && i == (wholeNumber-1)) {  // 最后一包
                int packageLen = b.length%20;
                byte[] lastPackage = new byte[packageLen];
                System.arraycopy(b, i*20, lastPackage, 0, packageLen);
                subpackage.add(lastPackage);
            } else {  // 中间包
                byte[] nextPackage = new byte[20];
                System.arraycopy(b, i*20, nextPackage, 0, 20);
                subpackage.add(nextPackage);
            }
        }
        return subpackage;
    }
}
