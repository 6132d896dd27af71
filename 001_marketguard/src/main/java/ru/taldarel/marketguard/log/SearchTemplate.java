/*
 * Declares a named search template that is Serializable and Cloneable and holds the filters for
 * LogReader.search. Filter values use boxed Integer, Float and String types, so each filter can be
 * null; min and max pairs bound receipt amount and discount, change, positions count and per-line
 * count, amount and discount, and events are kept as a list of strings.
 */
package ru.taldarel.marketguard.log;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface SearchTemplate extends Serializable, Cloneable {

	/**
	 * Codes accepted by setTimeInterval, running from the shortest span at 0 to the longest at 6.
	 */
	public static final int LAST_HOUR = 0;
	public static final int LAST_DAY = 1;
	public static final int LAST_WEEK = 2;
	public static final int LAST_MONTH = 3;
	public static final int LAST_QUARTER = 4;
	public static final int LAST_HALF_YEAR = 5;
	public static final int LAST_YEAR = 6;
	
	String getName();
	
	void setName(String v);

	Date getMinDate();

	void setMinDate(Date v);

	Date getMaxDate();

	void setMaxDate(Date v);

	String getCashierName() ;

	void setCashierName(String v);

	String getChannelId();

	void setChannelId(String v);

	Integer getTimeInterval();

	void setTimeInterval(Integer v);

	/**
	 * Subtype filters are kept here as String values, whereas ReceiptRestrictions.typeEq and
	 * PaymentRestrictions.typeEq take Class objects.
	 */
	String getDocType();

	void setDocType(String v);

	String getDocNumber(); 

	void setDocNumber(String v);

	Float getMinReceiptAmount();

	void setMinReceiptAmount(Float v);

	Float getMaxReceiptAmount();

	void setMaxReceiptAmount(Float v);

	Float getMinReceiptDiscount();

	void setMinReceiptDiscount(Float v);

	Float getMaxReceiptDiscount();

	void setMaxReceiptDiscount(Float v);

	String getPaymentType();

	void setPaymentType(String v);

	Float getMinChange();

	void setMinChange(Float v);

	Float getMaxChange();

	void setMaxChange(Float v);

	String getCardNumber();

	void setCardNumber(String v);

	/**
	 * Integer bounds on the number of positions, matching ReceiptRestrictions.positionsCountGe and
	 * positionsCountLe.
	 */
	Integer getMinPositionsCount();

	void setMinPositionsCount(Integer v);

	Integer getMaxPositionsCount();

	void setMaxPositionsCount(Integer v);

	String getArticleMask();

	void setArticleMask(String v);

	String getProductNameMask();

	void setProductNameMask(String v);

	/**
	 * Float bounds on one line's count, not the Integer positions count above; they match
	 * SaleRestrictions.countGe and countLe.
	 */
	Float getMinPositionCount();

	void setMinPositionCount(Float v);

	Float getMaxPositionCount();

	void setMaxPositionCount(Float v);

	Float getMinPositionAmount();

	void setMinPositionAmount(Float v);

	Float getMaxPositionAmount();

	void setMaxPositionAmount(Float v);

	Float getMinPositionDiscount();

	void setMinPositionDiscount(Float v);

	Float getMaxPositionDiscount();

	void setMaxPositionDiscount(Float v);
	
	List<String> getEvents();
	
	void addEvent(String v);
	
	void addEvents(Collection<String> v);
	
	void setEvents(List<String> v);
	
	/**
	 * Covariant override of Object.clone, so callers get a SearchTemplate without a cast and need
	 * not catch CloneNotSupportedException.
	 */
	SearchTemplate clone();
}
