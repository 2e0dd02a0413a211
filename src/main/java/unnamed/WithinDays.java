/*
 * A wait-time banner variant that uses the join-within-days string resource and carries an upper
 * day count.
 */
package unnamed;

import com.velrilio.trading.R;

public final class WithinDays extends WaitTimeBanner{
	public final int upperDays;
	
	public WithinDays(int upperDays){
		super(R.string.zuia_static_wait_time_banner_join_within_days);
		this.upperDays = upperDays;
	}
	
	@Override
	public final boolean equals(Object other){
		if(this == other)return true;
		if(!(other instanceof WithinDays))return false;
		WithinDays that = (WithinDays)other;
		return upperDays == that.upperDays;
	}
	
	@Override
	public final int hashCode(){
		int result = Integer.hashCode(upperDays);
		return result;
	}
	
	@Override
	public final String toString(){
		// The text is built by BitOps.wrapInt from the prefix, upperDays and the closing
		// parenthesis.
		return BitOps.wrapInt(upperDays, "WithinDays(upperDays=", ")");
	}
}
