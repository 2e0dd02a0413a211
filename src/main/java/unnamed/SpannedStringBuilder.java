/*
 * Builds text together with a list of annotated ranges over that text. Appending plain characters
 * or sequences only grows the text. Appending a TextSpan also copies its ranges, shifted by the
 * length the text had before the append. Ranges are kept as MutableRange so pop can set the end of
 * the most recent open range, and toSpanned turns the text and all stored ranges into a new
 * TextSpan.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SpannedStringBuilder implements Appendable {
   public final StringBuilder text;
   public final ArrayList openSpans;
   public final ArrayList spans;

   public SpannedStringBuilder() {
      this.text = new StringBuilder(16);
      this.openSpans = new ArrayList();
      this.spans = new ArrayList();
      new ArrayList();
   }

   public final void addSpan(String tag, int start, int end, String annotation) {
      // The start and end are stored as given and are not checked against the current text length.
      MutableRange range = new MutableRange(new StringAnnotation(annotation), start, end, tag);
      this.spans.add(range);
   }

   @Override
   public final Appendable append(char character) {
      this.text.append(character);
      return this;
   }

   @Override
   public final Appendable append(CharSequence sequence) {
      if (sequence instanceof TextSpan) {
         this.appendSpanned((TextSpan)sequence);
         return this;
      } else {
         this.text.append(sequence);
         return this;
      }
   }

   @Override
   public final Appendable append(CharSequence sequence, int start, int end) {
      if (sequence instanceof TextSpan) {
         TextSpan span = (TextSpan)sequence;
         // The offset is taken before appending, so copied ranges line up with where the slice now
         // starts.
         int offset = this.text.length();
         StringBuilder text = this.text;
         text.append(span.text, start, end);
         List ranges = AnnotatedRanges.subRanges(span, start, end, null);
         if (ranges != null) {
            int size = ranges.size();

            for(int i = 0; i < size; ++i) {
               Range2 range = (Range2)ranges.get(i);
               MutableRange shifted = new MutableRange(range.item, range.start + offset, range.end + offset, range.tag);
               this.spans.add(shifted);
            }
         }
      } else {
         StringBuilder text = this.text;
         text.append(sequence, start, end);
      }

      return this;
   }

   public final void addSpanFrom(SpanItem item, int start, int end) {
      MutableRange range = new MutableRange(item, start, end, 8);
      this.spans.add(range);
   }

   public final void appendSpanned(TextSpan span) {
      // The length before the append becomes the shift for every copied range.
      int offset = this.text.length();
      StringBuilder text = this.text;
      text.append(span.text);
      List ranges = span.spans;
      if (ranges != null) {
         int size = ranges.size();

         for(int i = 0; i < size; ++i) {
            Range2 range = (Range2)ranges.get(i);
            // For example, with 10 characters already present, a range from 2 to 5 in the appended
            // span is stored as 12 to 15.
            MutableRange shifted = new MutableRange(range.item, range.start + offset, range.end + offset, range.tag);
            this.spans.add(shifted);
         }
      }

   }

   public final void pop() {
      // Reports an empty stack, because the removal below needs at least one open range.
      if (this.openSpans.isEmpty()) {
         Checks.fail("Nothing to pop.");
      }

      ArrayList openSpans = this.openSpans;
      MutableRange range = (MutableRange)openSpans.remove(openSpans.size() - 1);
      // The removed range's end becomes the current text length, so it covers everything appended
      // up to this point.
      range.end = this.text.length();
   }

   public final void popTo(int index) {
      ArrayList openSpans = this.openSpans;
      // The index must be below the number of open ranges.
      if (index >= openSpans.size()) {
         Checks.fail(index + " should be less than " + openSpans.size());
      }

      // Pops until exactly index ranges remain open. For example, with 5 open and index 2, three
      // pops leave 2.
      while(openSpans.size() - 1 >= index) {
         this.pop();
      }

   }

   public final TextSpan toSpanned() {
      StringBuilder text = this.text;
      String string = text.toString();
      ArrayList spans = this.spans;
      ArrayList ranges = new ArrayList(spans.size());
      int size = spans.size();

      for(int i = 0; i < size; ++i) {
         // Each range's toRange receives the final text length, so every range is converted
         // against the complete text.
         ranges.add(((MutableRange)spans.get(i)).toRange(text.length()));
      }

      return new TextSpan(string, ranges);
   }

   public SpannedStringBuilder(TextSpan span) {
      this();
      // The new builder starts with the span's text and a copy of its ranges.
      this.appendSpanned(span);
   }
}
