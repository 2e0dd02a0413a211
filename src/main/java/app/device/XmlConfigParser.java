/*
 * Reads an XML configuration stream into the public fields of one object, either straight from the
 * stream or by first reading the bytes, passing them and two keys to StringCipher.decryptBytes,
 * and parsing the UTF-8 bytes of the resulting text. parse walks the pull-parser events; each
 * start tag either goes to tryReadSection, which hands the parser to readNames to collect a
 * section's item texts into a list or set, or is remembered so that applyText can store the
 * following text in a scalar field. Fields keep their values between calls, so parsing twice
 * overwrites scalars but adds to the collections, which are never cleared.
 */
package app.device;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.BitMixer;

class XmlConfigParser {

  /**
   * Matches the -1 that InputStream.read returns at end of stream.
   */
  private static final int EOF = -1;
  /**
   * Byte cap for readBytes (1 MiB); a stream that reaches it before end of stream is rejected as a
   * whole rather than cut short.
   */
  private static final int MAX_BYTES = 1048576;
  /**
   * Chunk size per read call in readBytes.
   */
  private static final int BUFFER_SIZE = 4096;

  private static final String TAG = StringPool.tagOf(XmlConfigParser.class);

  /**
   * The boolean flags become true only when their tag's text parses to an integer above zero, so
   * "1" gives true and "0" or "-3" gives false.
   */
  boolean enabledFlag = false;
  boolean visibleFlag = false;
  boolean hiddenFlag = false;
  boolean finishedFlag = false;
  boolean premiumFlag = false;

  String baseUrl = StringPool.decode("");

  /**
   * Long and int fields are read with parseLong or parseInt; non-numeric text throws
   * NumberFormatException, which parse does not catch, so it reaches the caller.
   */
  long durationMillis = 0L;
  long expiryTime = 0L;

  int retryCount = 0;
  int sampleCount = 0;
  int maxSize = 0;
  int minSize = 0;
  int width = 0;
  int height = 0;
  int quality = 0;
  int orientation = 0;
  int pageCount = 0;
  int priority = 0;
  int depth = 0;
  int limit = 0;
  int offset = 0;
  int ttl = 0;
  int delay = 0;
  int scale = 0;

  String title = "";
  String summary = "";
  String label = "";
  String detail = "";
  String footer = "";

  /**
   * Lists keep document order and duplicates, while sets drop repeated texts.
   */
  final List<String> fieldNames = new ArrayList<>();
  final List<String> groupNames = new ArrayList<>();
  final List<String> tagNames = new ArrayList<>();
  final Set<String> keyNames = new HashSet<>();
  final Set<String> entryNames = new HashSet<>();
  final Set<String> valueNames = new HashSet<>();
  HashSet<String> optionNames = new HashSet<>();

  public XmlConfigParser() {
  }

  /**
   * Each section reader passes readNames the section's closing tag name, the item tag whose text
   * is collected, and the collection to fill.
   */
  private void readKeyNames(XmlPullParser parser) throws XmlPullParserException, IOException {
    readNames(parser, StringPool.decode(""), StringPool.decode(""), keyNames);
  }

  private void readOptionNames(XmlPullParser parser) throws XmlPullParserException, IOException {
    readNames(parser, StringPool.decode(""), "", optionNames);
  }

  private void readFieldNames(XmlPullParser parser) throws XmlPullParserException, IOException {
    readNames(parser, StringPool.decode(""), "", fieldNames);
  }

  private void readTagNames(XmlPullParser parser) throws XmlPullParserException, IOException {
    final String tagName = StringPool.decode("");
    readNames(parser, tagName, StringPool.decode(""), tagNames);
  }

  private void readGroupNames(XmlPullParser parser) throws XmlPullParserException, IOException {
    final String tagName = StringPool.decode("");
    readNames(parser, tagName, "", groupNames);
  }

  /**
   * @param in Input stream
   * @return decrypted text
   */
  public static String readText(InputStream in, String key1, String key2) {
    // A null stream gives null without reading; otherwise the readBytes result, which is null for
    // oversized or failed reads, goes to decryptBytes with both keys.
    if (in == null) {
      return null;
    }
    return StringCipher.decryptBytes(readBytes(in), key1, key2);
  }

  /**
   * Try to read nested section
   * @param parser The xml parser
   * @return {@code true} if the current tag was read as a section
   * @throws IOException if reading fails
   * @throws XmlPullParserException if the xml is malformed
   */
  private boolean tryReadSection(XmlPullParser parser) throws IOException, XmlPullParserException {
    // Must be called on a START_TAG event; on a match the chosen reader consumes events up to the
    // section's end tag, so parse's next call to next() resumes after the section.
    final String name = parser.getName();
    int index = -1;
    // The hashCode switch narrows the candidates and the equals check guards against hash
    // collisions, leaving index at -1 for any unknown name.
    switch (name.hashCode()) {
      case 2216:
        if (name.equals(StringPool.decode(""))) {
          index = 3;
        }
        break;
      case 2474:
        if (name.equals(StringPool.decode(""))) {
          index = 2;
        }
        break;
      case 2563:
        if (name.equals(StringPool.decode(""))) {
          index = 0;
        }
        break;
      case 2715:
        if (name.equals(StringPool.decode(""))) {
          index = 1;
        }
        break;
      case 67532:
        if (name.equals(StringPool.decode(""))) {
          index = 4;
        }
        break;
      case 76243:
        if (name.equals(StringPool.decode(""))) {
          index = 6;
        }
        break;
      case 85140:
        if (name.equals(StringPool.decode(""))) {
          index = 5;
        }
        break;
      default:
        break;
    }
    // Returns false for an unknown tag, which tells parse to remember the name so that its text
    // can go through applyText.
    switch (index) {
      case 0:
        readFieldNames(parser);
        return true;
      case 1:
        readValueNames(parser);
        return true;
      case 2:
        readOptionNames(parser);
        return true;
      case 3:
        readGroupNames(parser);
        return true;
      case 4:
        readTagNames(parser);
        return true;
      case 5:
        readKeyNames(parser);
        return true;
      case 6:
        readEntryNames(parser);
        return true;
      default:
        return false;
    }
  }

  private void readEntryNames(XmlPullParser parser) throws XmlPullParserException, IOException {
    final String tagName = StringPool.decode("");
    readNames(parser, tagName, StringPool.decode(""), entryNames);
  }

  private void readValueNames(XmlPullParser parser) throws XmlPullParserException, IOException {
    readNames(parser, StringPool.decode(""), "", valueNames);
  }

  /**
   * text is the name of the last non-section start tag and the parser sits on a TEXT event; a null
   * or unrecognised name leaves every field unchanged.
   */
  private void applyText(String text, XmlPullParser parser) {
    if (text == null) {
      return;
    }
    switch (text.hashCode()) {
      case 68:
        if (text.equals("")) {
          expiryTime = Long.parseLong(parser.getText());
        }
        break;
      case 78:
        if (text.equals("")) {
          summary = parser.getText();
        }
        break;
      case 79:
        if (text.equals("")) {
          durationMillis = Long.parseLong(parser.getText());
        }
        break;
      case 81:
        if (text.equals("")) {
          retryCount = Integer.parseInt(parser.getText());
        }
        break;
      case 83:
        if (text.equals("")) {
          label = parser.getText();
        }
        break;
      case 119:
        if (text.equals("")) {
          title = parser.getText();
        }
        break;
      case 2653:
        if (text.equals(StringPool.decode(""))) {
          sampleCount = Integer.parseInt(parser.getText());
        }
        break;
      case 65540:
        if (text.equals(StringPool.decode(""))) {
          quality = Integer.parseInt(parser.getText());
        }
        break;
      case 65542:
        if (text.equals(StringPool.decode(""))) {
          depth = Integer.parseInt(parser.getText());
        }
        break;
      case 65545:
        if (text.equals(StringPool.decode(""))) {
          orientation = Integer.parseInt(parser.getText());
        }
        break;
      case 65552:
        if (text.equals(StringPool.decode(""))) {
          pageCount = Integer.parseInt(parser.getText());
        }
        break;
      case 65554:
        if (text.equals(StringPool.decode(""))) {
          limit = Integer.parseInt(parser.getText());
        }
        break;
      case 65555:
        if (text.equals(StringPool.decode(""))) {
          offset = Integer.parseInt(parser.getText());
        }
        break;
      case 65556:
        if (text.equals(StringPool.decode(""))) {
          priority = Integer.parseInt(parser.getText());
        }
        break;
      case 65741:
        if (text.equals(StringPool.decode(""))) {
          // Flag rule: any integer above zero counts as set, for example "2" gives true and "0"
          // gives false.
          visibleFlag = Integer.parseInt(parser.getText()) > 0;
        }
        break;
      case 76653:
        if (text.equals(StringPool.decode(""))) {
          footer = parser.getText();
        }
        break;
      case 81863:
        if (text.equals(StringPool.decode(""))) {
          enabledFlag = Integer.parseInt(parser.getText()) > 0;
        }
        break;
      case 82311:
        if (text.equals(StringPool.decode(""))) {
          detail = parser.getText();
        }
        break;
      case 83861:
        if (text.equals(StringPool.decode(""))) {
          maxSize = Integer.parseInt(parser.getText());
        }
        break;
      case 83866:
        if (text.equals(StringPool.decode(""))) {
          minSize = Integer.parseInt(parser.getText());
        }
        break;
      case 83873:
        if (text.equals(StringPool.decode(""))) {
          width = Integer.parseInt(parser.getText());
        }
        break;
      case 83875:
        if (text.equals(StringPool.decode(""))) {
          ttl = Integer.parseInt(parser.getText());
        }
        break;
      case 83876:
        if (text.equals(StringPool.decode(""))) {
          delay = Integer.parseInt(parser.getText());
        }
        break;
      case 2031979:
        if (text.equals(StringPool.decode(""))) {
          scale = Integer.parseInt(parser.getText());
        }
        break;
      case 2038044:
        if (text.equals(StringPool.decode(""))) {
          baseUrl = parser.getText();
        }
        break;
      case 2038045:
        if (text.equals(StringPool.decode(""))) {
          finishedFlag = Integer.parseInt(parser.getText()) > 0;
        }
        break;
      case 2038048:
        if (text.equals(StringPool.decode(""))) {
          hiddenFlag = Integer.parseInt(parser.getText()) > 0;
        }
        break;
      case 2038055:
        if (text.equals(StringPool.decode(""))) {
          premiumFlag = Integer.parseInt(parser.getText()) > 0;
        }
        break;
      case 2600270:
        if (text.equals(StringPool.decode(""))) {
          height = Integer.parseInt(parser.getText());
        }
        break;
      default:
        break;
    }
  }

  /**
   * Consumes events from the section's start tag up to the end tag named tagName or the end of the
   * document, adding the text of each nestedTag element to nameCollection and logging any other
   * text.
   */
  private void readNames(XmlPullParser parser, String tagName, String nestedTag, Collection<String> nameCollection)
          throws XmlPullParserException, IOException {
    // Advances first because the parser still sits on the section's own start tag.
    int state = parser.next();
    String name = "";
    while (true) {
      switch (state) {
        // The raw codes 0 to 4 are the XmlPullParser constants START_DOCUMENT, END_DOCUMENT,
        // START_TAG, END_TAG and TEXT.
        case 0:
          StringPool.Dev.info(TAG, StringPool.decode(""));
          break;
        case 1:
          return;
        case 2:
          name = parser.getName();
          break;
        case 3:
          if (parser.getName().equals(tagName)) {
            return;
          }
          // After any inner end tag, name is cleared so that whitespace between items is skipped
          // rather than logged or collected.
          name = null;
          break;
        case 4:
          if (name == null) {
            break;
          }
          if (name.equals(nestedTag)) {
            nameCollection.add(parser.getText());
          } else {
            StringPool.Dev.info(TAG, BitMixer.concat(new StringBuilder(), "", name));
          }
          break;
        default:
          StringPool.Dev.warn(TAG, StringPool.decode("") + state);
      }
      state = parser.next();
    }
  }

  /**
   * Read stream as bytes
   * @param in Input stream
   * @return Bytes, or {@code null} if the stream is too large or cannot be read
   */
  public static byte[] readBytes(InputStream in) {
    // Reads in 4096-byte chunks; for example reads of 4096, 4096 and 100 bytes followed by EOF
    // return 8292 bytes. Only the output buffer is closed here, and the caller still owns the
    // input stream.
    try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
      final byte[] buf = new byte[BUFFER_SIZE];
      long received = 0L;
      do {
        int readBytes = in.read(buf);
        if (readBytes == EOF) {
          return bos.toByteArray();
        }
        bos.write(buf, 0, readBytes);
        received += readBytes;
      } while (received < MAX_BYTES);
      StringPool.Dev.warn(TAG, StringPool.decode(""));
      return null;
    } catch (IOException e) {
      ErrorReporter.getInstance().report(e);
      return null;
    }
  }

  /**
   * A null stream is ignored, and the reader uses the platform default charset.
   */
  public void parse(InputStream in) throws InterruptedIOException {
    if (in != null) {
      try {
        final XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new InputStreamReader(in));
        // Starts from the current event, usually START_DOCUMENT, rather than calling next() first.
        int eventType = parser.getEventType();
        String tag = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
          switch (eventType) {
            case XmlPullParser.START_TAG:
              if (!tryReadSection(parser)) {
                // Section tags never become the current tag, since their text was already consumed
                // by readNames.
                tag = parser.getName();
              }
              break;
            case XmlPullParser.END_TAG:
              // Clearing the tag on every end tag keeps text after a closing tag from being
              // applied to that element's field.
              tag = null;
              break;
            case XmlPullParser.TEXT:
              applyText(tag, parser);
              break;
            default:
              break;
          }
          eventType = parser.next();
        }
      } catch (InterruptedIOException e) {
        // Interruption is passed on as a new exception without the original message, while other
        // I/O and XML errors are logged, reported and swallowed, keeping any fields already
        // filled.
        throw new InterruptedIOException();
      } catch (IOException e) {
        // Couldn't parse document
        StringPool.Dev.error(TAG, StringPool.decode(""), e);
        ErrorReporter.getInstance().report(e);
      } catch (XmlPullParserException e) {
        StringPool.error(TAG, StringPool.decode(""), e);
        ErrorReporter.getInstance().report(e);
      }
    }
  }

  /**
   * False when title is null or empty.
   */
  public boolean hasTitle() {
    boolean hasText = title != null;
    if (hasText) {
      hasText = !title.isEmpty();
    }
    return hasText;
  }

  public void parse(InputStream in, String key1, String key2) throws InterruptedIOException {
    // Times decryption and parsing separately from elapsed-realtime differences and records each
    // through TimeProfiler.
    long start = AndroidBuildInfo.SystemClock.getElapsedRealtime();
    final String decrypted = readText(in, key1, key2);
    TimeProfiler.getInstance().recordTime(StringPool.decode(""),
            AndroidBuildInfo.SystemClock.getElapsedRealtime() - start);
    // When the text comes back null, nothing is parsed and the fields keep their earlier values.
    if (decrypted != null) {
      // The text is encoded as UTF-8 bytes before it goes to the stream-based parse.
      final ByteArrayInputStream is = new ByteArrayInputStream(decrypted.getBytes(StandardCharsets.UTF_8));
      start = AndroidBuildInfo.SystemClock.getElapsedRealtime();
      parse(is);
      TimeProfiler.getInstance().recordTime(StringPool.decode(""),
              AndroidBuildInfo.SystemClock.getElapsedRealtime() - start);
    }
  }
}
