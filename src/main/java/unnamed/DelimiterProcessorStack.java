package unnamed;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Combine multiple {@link DelimiterProcessor}s with the same delimiter character. If there is only one,
 * the behavior of the DelimiterRun is the same. If there is more, a decision is made based on the
 * length of the DelimiterRun, see {@link #getDelimiterUse}.
 */
public final class DelimiterProcessorStack implements DelimiterProcessor {

  public final char delimiter;

  /**
   * Always equals the smallest minimum length held, because only appending at the tail updates it.
   * It stays 0 while the list is empty.
   */
  public int minimumLength = 0;

  /**
   * Sorted by descending minimum length, with no two processors sharing one.
   */
  public final LinkedList<DelimiterProcessor> processors = new LinkedList<>();

  public DelimiterProcessorStack(char delimiter) {
    this.delimiter = delimiter;
  }

  @Override
  public void process(PlainTextNode opener, PlainTextNode closer, int delimiterUse) {
    DelimiterProcessor delimiterProcessor = findProcessor(delimiterUse);
    delimiterProcessor.process(opener, closer, delimiterUse);
  }

  @Override
  public char getOpeningCharacter() {
    return delimiter;
  }

  @Override
  public int getMinimumLength() {
    return minimumLength;
  }

  @Override
  public char getClosingCharacter() {
    return delimiter;
  }

  @Override
  public int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
    // The processor is chosen by the opener's run length only.
    int i = opener.length;
    DelimiterProcessor delimiterProcessor = findProcessor(i);
    return delimiterProcessor.getDelimiterUse(opener, closer);
  }

  /**
   * Returns the first processor, which has the largest minimum, whose minimum fits the length.
   * Example: with minimums 3 and 1, length 2 picks the 1 and length 5 picks the 3. An empty list
   * throws NoSuchElementException.
   */
  private DelimiterProcessor findProcessor(int length) {
    for (DelimiterProcessor p : processors) {
      if (p.getMinimumLength() <= length) {
        return p;
      }
    }
    // No processor fits the length; fall back to the one with the largest minimum length
    return processors.getFirst();
  }

  public void addProcessor(DelimiterProcessor processor) {
    int newMinLength = processor.getMinimumLength();
    // Start of the list may have larger minimum length, so we insert the delimiter processor in the right
    // place so that the list is sorted in descending order.
    ListIterator<DelimiterProcessor> iterator = processors.listIterator();
    while (iterator.hasNext()) {
      DelimiterProcessor next = iterator.next();
      int nextMinLength = next.getMinimumLength();
      if (newMinLength > nextMinLength) {
        // Found the index where it should be inserted (before "next")
        iterator.previous();
        iterator.add(processor);
        return;
      } else if (newMinLength == nextMinLength) {
        throw new IllegalArgumentException("Cannot add two delimiter processors for char '" +
            delimiter + "' and minimum length " + newMinLength);
      }
    }
    // Reached only when the new minimum is smaller than all others.
    processors.add(processor);
    minimumLength = newMinLength;
  }
}
