/*
 * Computes a hex digest of a file whose path comes from the context, handing the work to
 * FingerprintGatherer when its library is loaded and otherwise streaming the file through a
 * java.security MessageDigest. computeHash resolves the path and rejects an empty one. hashFile
 * picks the route and formats the result, and createDigest builds the digest only on the Java
 * route. Failures end in null rather than an exception, after logging and reporting to
 * ErrorReporter.
 */
package app.device;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.BitMixer;

class FileHasher {
  private static String logTag;

  static {
    StringPool.seedA = 6859;
    StringPool.bufferLimit = 3496;
    StringPool.retryLimit = 3616;
    StringPool.seedB = 4146;
    logTag = StringPool.getTag(FileHasher.class);
  }

  public FileHasher() {}

  private static String hashFile(String fileName, HashAlgorithm algorithm)
      throws InterruptedException {
    // When the native library is loaded it computes the hash itself.
    if (FingerprintGatherer.getInstance().isLoaded()) {
      return FingerprintGatherer.getInstance().hashFile(fileName, algorithm);
    } else {
      StringPool.logger.debug(logTag, StringPool.decode(""));
      try (FileInputStream in = new FileInputStream(fileName)) {
        MessageDigest message_digest = createDigest(algorithm.algorithmName);
        String format;
        // MD5 gets its own format string, and every other algorithm shares the default one.
        switch (algorithm) {
          case MD5: {
            format = StringPool.decode("");
            break;
          }
          default: {
            format = StringPool.decode("");
            break;
          }
        }
        if (message_digest != null) {
          byte[] buf = new byte[8192];
          // Reads 8192-byte chunks until read returns -1 at end of file. An empty file leaves the
          // digest untouched and yields the digest of no input.
          for (int len = 0; (len = in.read(buf)) > 0; ) {
            message_digest.update(buf, 0, len);
          }
          byte[] md5 = message_digest.digest();
          // Signum 1 keeps the value non-negative, but toString(16) drops leading zeros. A digest
          // starting with byte 0x0a gives hex starting "a" rather than "0a".
          String md5hex = new BigInteger(1, md5).toString(16);
          // Spaces the format inserts as padding become '0', which puts back the dropped leading
          // zeros in a fixed-width string.
          String f1hash = String.format(format, md5hex).replace(' ', '0');
          StringPool.logger.debug(logTag, StringPool.decode("") + f1hash);
          return f1hash;
        }
      } catch (FileNotFoundException e) {
        StringPool.logger.error(logTag, StringPool.decode(""), e);
        ErrorReporter.getInstance().report(e);
      } catch (IOException e) {
        StringPool.logger.error(logTag, StringPool.decode(""), e);
        ErrorReporter.getInstance().report(e);
      }
    }
    // Reached when createDigest returned null or when the file could not be opened or read.
    return null;
  }

  public static String computeHash(ContextHolder context, HashAlgorithm hashalg)
      throws InterruptedException {
    String filePath = CellDataParser.getPath(context);
    StringPool.logger.verbose(logTag, BitMixer.concatenate(new StringBuilder(), "", filePath));
    // A null or empty path skips hashing and returns null.
    if (StringPool.isNotEmpty(filePath)) {
      return hashFile(filePath, hashalg);
    }
    return null;
  }

  private static MessageDigest createDigest(String algorithm) {
    MessageDigest message_digest = null;
    // On the native route no digest is built, and null is returned.
    if (!FingerprintGatherer.getInstance().isLoaded()) {
      try {
        message_digest = MessageDigest.getInstance(algorithm);
      } catch (NoSuchAlgorithmException e) {
        StringPool.logger.error(logTag, algorithm + StringPool.decode(""), e);
        ErrorReporter.getInstance().report(e);
        message_digest = null;
      }
    }
    return message_digest;
  }
}
