package app.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import static app.device.StringPool.classTag;
import static app.device.StringPool.logger;
import static app.device.StringPool.decode;

class SelinuxModeReader {

    private static final int BUFFER_SIZE = 10;
    private static String basePath = decode("");
    private static String logTag = classTag(SelinuxModeReader.class);

    private SelinuxModeReader() {}

    // Check for SELinux marker to evaluate if the mode is available
    private static boolean hasSelinuxMarker() throws IOException {
        try (InputStream is = new FileInputStream(decode(""))) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(decode(""))) {
                    return true;
                }
            }
        } catch (SecurityException exception) {
            logger.logError(logTag, exception.toString());
            ErrorReporter.getInstance().reportException(exception);
        }
        return false;
    }

    private static SelinuxMode readEnforceMode(File mountFile) {
        byte[] byteArray = new byte[BUFFER_SIZE];
        try (InputStream is = new FileInputStream(mountFile)) {
            int bytesRead = is.read(byteArray);
            if (bytesRead >= BUFFER_SIZE) {
                // Too many bytes returned - return UNKNOWN
                return SelinuxMode.UNKNOWN;
            }
            return (!"".equalsIgnoreCase(new String(Arrays.copyOf(byteArray, bytesRead)))) ?
                    SelinuxMode.PERMISSIVE : SelinuxMode.ENFORCING;
        } catch (IOException ioeProtective) {
            logger.logError(logTag, decode(""), ioeProtective.toString());
            ErrorReporter.getInstance().reportException(ioeProtective);
        } catch (SecurityException exception) {
            logger.logError(logTag, exception.toString());
            ErrorReporter.getInstance().reportException(exception);
        }
        return SelinuxMode.UNKNOWN;
    }

    // Read SELINUX mode (Permissive / Enforced)
    // Whether file exists or not
    // Put it all together
    public static SelinuxMode getSelinuxMode() {

        try {
            String innerPath = readConfigValue();
            if (innerPath == null) {
                // If we failed to get the inner path - check if SElinux is supported by this device
                // If not supported - return NONE, if yes - return UNKNOWN
                return (hasSelinuxMarker()) ? SelinuxMode.UNKNOWN : SelinuxMode.NONE;
            }
            // First read the attributes to find selinux state
            // Build a full path to selinux attrib file
            String fullPath = new StringBuilder(innerPath).append(decode("")).toString();
            File mountFile = new File(fullPath);
            SelinuxMode selinuxMode = readEnforceMode(mountFile);
            // IMPORTANT: Obtain SELinux mode based on whether we were able to discover the
            // status of the Selinux from the selinux mode mount or based on existence of the
            // mount file itself
            if (selinuxMode == SelinuxMode.UNKNOWN) {
                logger.logError(logTag, decode(""));
                if (mountFile.exists()) {
                    // If we are able to see the file, but can't read what it says is
                    // because of access restrictions - we run enforced selinux mode
                    selinuxMode = SelinuxMode.ENFORCING;
                }
            }
            return selinuxMode;
        } catch (IOException ioeProtective) {
            ErrorReporter.getInstance().reportException(ioeProtective);
        }
        // Unable to provide any information
        return SelinuxMode.UNKNOWN;
    }

    // Read configuration value from the mount file
    private static String readConfigValue() throws IOException {
        try (InputStream is = new FileInputStream(decode(""))) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String currentLine;
            while ((currentLine = reader.readLine()) != null) {
                String[] segments = currentLine.split(" ");
                if (segments.length >= 3 && decode("").equals(segments[2])) {
                    // This is the line that describes the selinux mount
                    return segments[1];
                }
            }
        } catch (SecurityException exception) {
            logger.logError(logTag, exception.toString());
            ErrorReporter.getInstance().reportException(exception);
        }
        return null;
    }

}
