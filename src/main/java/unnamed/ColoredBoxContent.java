/*
 * A Kotlin one-argument function that fills an ItemListScope receiver with three entries built
 * from its captured colors, shape and click callback, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ColoredBoxContent implements Function1{
	public final long backgroundColor;
	public final long contentColor;
	public final long borderColor;
	public final ShapeSpec shape;
	public final Function0 onClick;
	
	public ColoredBoxContent(long backgroundColor, long contentColor, long borderColor, ShapeSpec shape, Function0 onClick){
		this.backgroundColor = backgroundColor;
		this.contentColor = contentColor;
		this.borderColor = borderColor;
		this.shape = shape;
		this.onClick = onClick;
	}

	@Override
	public final Object invoke(Object receiver){
		// Adds the entries in a fixed order: two ColorItemContent entries tagged 0 and 1 that both
		// use backgroundColor, then a BorderItemContent with the content and border colors, the
		// shape and onClick. Each entry is wrapped in a ComposableBlock with its own integer key
		// and a true flag.
		ItemListScope receiverScope = (ItemListScope)receiver;
		
		ColorItemContent firstEntry = new ColorItemContent((byte)0, this.backgroundColor);
		ItemListScope.addItem(receiverScope, new ComposableBlock(-273249903, firstEntry, true));
		
		ColorItemContent secondEntry = new ColorItemContent((byte)1, this.backgroundColor);
		ItemListScope.addItem(receiverScope, new ComposableBlock(697508744, secondEntry, true));
		
		BorderItemContent contentEntry = new BorderItemContent(this.contentColor, this.borderColor, this.shape, this.onClick);
		ItemListScope.addItem(receiverScope, new ComposableBlock(1839856329, contentEntry, true));
		
		return Unit.INSTANCE;
	}
}
