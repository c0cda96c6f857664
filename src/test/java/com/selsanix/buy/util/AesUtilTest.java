/*
 * Checks AesUtil.encrypt against the JDK's AES/CBC decryption: uppercase hex of whole blocks, the
 * text padded with zero bytes.
 */
package com.selsanix.buy.util;

import org.junit.Test;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AesUtilTest {

    private static final String KEY = "0123456789abcdef";
    private static final String IV = "fedcba9876543210";

    @Test
    public void encryptsZeroPaddedWholeBlocksAsUppercaseHex() throws Exception {
        String hex = AesUtil.encrypt(KEY, IV, "{\"open_id\":\"o000001\"}");
        // The JSON is 21 bytes, padded to two 16-byte blocks: 32 bytes, 64 hex digits.
        assertEquals(64, hex.length());
        assertEquals(hex.toUpperCase(), hex);
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        // NoPadding returns all 32 bytes, which must be the text followed by 11 zero bytes.
        assertArrayEquals(Arrays.copyOf("{\"open_id\":\"o000001\"}".getBytes("UTF-8"), 32), cipher.doFinal(data));

        // A 16-byte text fills one block and gets no extra block.
        assertEquals(32, AesUtil.encrypt(KEY, IV, "exactly16bytes!!").length());
        // A 9-byte key gives null rather than an exception.
        assertNull(AesUtil.encrypt("short key", IV, "text"));
    }
}
