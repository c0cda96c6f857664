/*
 * Encrypts a string with AES in CBC mode and returns the ciphertext as uppercase hex. The message
 * is padded with zero bytes up to a whole block rather than with a standard padding scheme.
 * Decryption therefore returns those zero bytes too, and the receiver must strip them. toHex also
 * works on its own for any byte array.
 */
package com.selsanix.buy.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * Key and IV are the UTF-8 bytes of their strings, so the key must encode to 16, 24 or 32
     * bytes and the IV to 16. Otherwise the exception is caught and null is returned. The message
     * itself is encoded with the platform default charset.
     */
    public static String encrypt(String sKey, String ivParameters,
                                 String message) {
        String result = null;
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(ivParameters
                    .getBytes("UTF-8"));
            SecretKeySpec key = new SecretKeySpec(sKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

            // 获得块长度
            int blockSize = cipher.getBlockSize();

            // 获得要加密的内容
            byte[] plainText = message.getBytes();

            // 数据填充
            int plantTextLength = plainText.length;
            // Rounds up to the next multiple of the block size. For example, 20 bytes with a
            // 16-byte block becomes 20 + (16 - 4) = 32. An exact multiple, including an empty
            // message, is left as is.
            if (plantTextLength % blockSize != 0) {
                plantTextLength = plantTextLength
                        + (blockSize - (plantTextLength % blockSize));
            }

            // 填充后内容
            byte[] plantcData = new byte[plantTextLength];
            // 填充内容为'\0',初始化时已为0,不需要填充
            // 将原内容拷贝到被填充内容中
            System.arraycopy(plainText, 0, plantcData, 0, plainText.length);

            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);

            byte[] encryptedData = cipher.doFinal(plantcData);

            System.out.println(Arrays.toString(encryptedData));
            result = toHex(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each byte is masked with 0xFF so a negative byte gives two hex digits instead of a
     * sign-extended int, and a single digit gets a leading zero. For example, -1 gives "ff" and 10
     * gives "0a" before upper-casing.
     */
    public static String toHex(byte[] buf) {

        String str = "";
        for (int i = 0; i < buf.length; i++) {
            String theByte = Integer.toHexString(buf[i] & 0xFF);
            if (theByte.length() == 1) {
                str += "0" + theByte;
            } else {
                str += theByte;
            }
        }
        return str.toUpperCase();
    }
}
