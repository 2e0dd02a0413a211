/*
 * A lite message holding a version with a presence bit, two item lists and two flags. At class
 * load a default instance is registered with LiteMessage; dynamicMethod returns it and uses it to
 * build builders and the parser.
 */
package unnamed;

import java.util.List;

public final class ItemListMessage extends LiteMessage{
	/**
	 * Built lazily under the class lock; volatile lets the unsynchronized first check see a fully
	 * built parser.
	 */
	private static volatile MessageParser PARSER;
	private static final ItemListMessage DEFAULT_INSTANCE;
	private int bitField;
	private int version;
	private ProtoList firstItems;
	private ProtoList secondItems;
	private boolean flagOne;
	private boolean flagTwo;
	
	public ItemListMessage(){
		ProtoList emptyList = ProtoArrayList.EMPTY;
		this.firstItems = emptyList;
		this.secondItems = emptyList;
	}
	
	static {
		DEFAULT_INSTANCE = new ItemListMessage();
		LiteMessage.registerDefault(ItemListMessage.class, DEFAULT_INSTANCE);
	}
	
	public final void setSecondItem(int index, SecondaryItem item){
		ProtoList list = this.secondItems;
		// Copy-on-write: a list not marked mutable is replaced by a mutable copy before set, so
		// the shared empty list stays unchanged.
		if(!((MutableListBase)list).isMutable){
			list = ProtoLists.mutableCopy(list);
			this.secondItems = list;
		}
		
		list.set(index, item);
	}
	
	@Override
	public final Object dynamicMethod(int option){
		// Cases are option minus one, so option 4 lands on case 3 and returns a new message.
		// Option 2 and any unmatched value reach throw null.
		switch(option - 1){
			case 0:
				return (byte)1;
			case 2:
				Object[] objectInfo = new Object[8];
				objectInfo[0] = "";
				objectInfo[1] = "";
				objectInfo[2] = "";
				objectInfo[3] = PrimaryItem.class;
				objectInfo[4] = "";
				objectInfo[5] = SecondaryItem.class;
				objectInfo[6] = "";
				objectInfo[7] = "";
				
				return new RawMessageInfo(DEFAULT_INSTANCE, "", objectInfo);
			case 3:
				return new ItemListMessage();
			case 4:
				return new ItemListBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				if(PARSER == null)synchronized(ItemListMessage.class){
					if(PARSER == null){
						PARSER = new DefaultMessageParser(DEFAULT_INSTANCE);
					}
				}
				return PARSER;
		}
		throw null;
	}
	
	public final boolean hasVersion(){
		// Version presence is bit 0 of bitField.
		return (bitField & 1) != 0;
	}
	
	public final int getVersion(){
		return version;
	}
	
	public final List getFirstItemList(){
		return firstItems;
	}
	
	public final int getFirstItemCount(){
		return firstItems.size();
	}
	
	public final PrimaryItem getFirstItem(int index){
		return (PrimaryItem)firstItems.get(index);
	}
	
	public final ProtoList getSecondItemList(){
		return secondItems;
	}
	
	public final int getSecondItemCount(){
		return secondItems.size();
	}
	
	public final SecondaryItem getSecondItem(int index){
		return (SecondaryItem)secondItems.get(index);
	}
	
	/**
	 * The index must already exist, because List.set replaces an element and never adds one.
	 */
	public final void setFirstItem(int index, PrimaryItem item){
		ProtoList list = this.firstItems;
		if(!((MutableListBase)list).isMutable){
			list = ProtoLists.mutableCopy(list);
			this.firstItems = list;
		}
		
		list.set(index, item);
	}
}
