/*
 * Decrypts a file with Tink's XChaCha20, deriving the key and nonce from FileUtils.md5 of the
 * given key string. The input is streamed through a 1 MiB buffer, and each chunk is decrypted on
 * its own and written straight to the output. On any error the output file is deleted, so no
 * partial result remains.
 */
package com.syvenor.utils;

import com.google.crypto.tink.aead.internal.InsecureNonceXChaCha20;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FileDecryptor {
    public void decryptFile(File inputFile, File outputFile, String encryptKey2) {
        try {
            String raw_key = FileUtils.md5(encryptKey2);

            // Key and nonce are both taken from the start of the digest string
            byte[] key = Arrays.copyOfRange(raw_key.getBytes(StandardCharsets.UTF_8), 0, 32);
            byte[] nonce = Arrays.copyOfRange(raw_key.getBytes(StandardCharsets.UTF_8), 0, 24);

            // The second argument is the initial block counter, 0 here.
            InsecureNonceXChaCha20 decryptor = new InsecureNonceXChaCha20(key, 0);

            try (FileInputStream inputStream = new FileInputStream(inputFile);
                 FileOutputStream outputStream = new FileOutputStream(outputFile);
                 FileChannel inputChannel = inputStream.getChannel();
                 FileChannel outputChannel = outputStream.getChannel()) {

                // Read and decrypt the file data in 1 MiB chunks
                ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
                while (inputChannel.read(buffer) > 0) {
                    buffer.flip();

                    // Copy the chunk out of the buffer
                    byte[] decryptedData = new byte[buffer.remaining()];
                    buffer.get(decryptedData);

                    // 执行解密操作
                    decryptedData = decryptor.decrypt(nonce, decryptedData);

                    // 将解密后的数据写入输出文件
                    ByteBuffer buffer2 = ByteBuffer.wrap(decryptedData);
                    outputChannel.write(buffer2);

                    // Clearing resets position and limit so the next read fills the buffer from
                    // the start; without it a full buffer would read 0 bytes and end the loop.
                    buffer.clear();

                }

                // 现在，已解密的数据已写入输出文件
                VideoLog.logDebug("File decrypted successfully");
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoLog.logError("Error decrypting file: " + e);
            // One catch covers key setup, opening the files and the copy loop, so a failure at any
            // of these removes the output.
            outputFile.delete();
        }
    }
}
