/*
 * Processor that reads the first argument from the scope, converts it through the output and
 * writes the converted value to that same output. The hook, input and state parameters are not
 * read here.
 */
package unnamed;

public final class FirstArgProcessor extends BaseProcessor {
    public static final FirstArgProcessor DEFAULT = new FirstArgProcessor(0, 1, 1);

    public FirstArgProcessor(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override // unnamed.BaseProcessor
    public final void apply(ProcessorScope processorScope, Hook hook, ProcessorOutput processorOutput, ProcessorInput processorInput, ProcessorState processorState) {
        ProcessorArgument processorArgument = (ProcessorArgument) processorScope.get(0);
        // A null first argument fails here with NullPointerException, before any conversion or
        // write.
        processorArgument.getClass();
        Object convert = processorOutput.convert(processorArgument);
        processorOutput.write(convert);
    }
}
