/*
 * Turns a split record into a typed Message. A static table maps each TAG string to the String[]
 * constructor of its class, and create looks up the tag in params[6] and calls that constructor
 * reflectively. Callers get null both for a tag not in the table and for a record whose
 * constructor fails, so the result must be checked before apply is called.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class MessagesFactory {
	/**
	 * Filled once in the static block and only read afterwards; a repeated TAG would replace the
	 * earlier entry.
	 */
	private static Map<String, Constructor<? extends Message>> msgTypes = new HashMap<String, Constructor<? extends Message>>();
	
	static {
		// getConstructor finds only public constructors, so each registered class must keep a
		// public constructor taking String[].
		try {
			msgTypes.put(ActivityMessage.TAG, ActivityMessage.class.getConstructor(String[].class));
			msgTypes.put(CardCancelMessage.TAG, CardCancelMessage.class.getConstructor(String[].class));
			msgTypes.put(CardEnterMessage.TAG, CardEnterMessage.class.getConstructor(String[].class));
			msgTypes.put(CashBoxOpenMessage.TAG, CashBoxOpenMessage.class.getConstructor(String[].class));
			msgTypes.put(FaultMessage.TAG, FaultMessage.class.getConstructor(String[].class));
			msgTypes.put(FunctionMessage.TAG, FunctionMessage.class.getConstructor(String[].class));
			msgTypes.put(LoginFinishMessage.TAG, LoginFinishMessage.class.getConstructor(String[].class));
			msgTypes.put(LoginStartMessage.TAG, LoginStartMessage.class.getConstructor(String[].class));
			msgTypes.put(NoActivityMessage.TAG, NoActivityMessage.class.getConstructor(String[].class));
			msgTypes.put(PaymentMessage.TAG, PaymentMessage.class.getConstructor(String[].class));
			msgTypes.put(PaymentMode.TAG, PaymentMode.class.getConstructor(String[].class));
			msgTypes.put(ReceiptCancelMessage.TAG, ReceiptCancelMessage.class.getConstructor(String[].class));
			msgTypes.put(ReceiptCloseMessage.TAG,
					ReceiptCloseMessage.class.getConstructor(String[].class));
			msgTypes.put(ReceiptDiscountApplyMessage.TAG,
					ReceiptDiscountApplyMessage.class.getConstructor(String[].class));
			msgTypes.put(ReceiptDiscountCancelMessage.TAG,
					ReceiptDiscountCancelMessage.class.getConstructor(String[].class));
			msgTypes.put(ReceiptOpenMessage.TAG, ReceiptOpenMessage.class.getConstructor(String[].class));
			msgTypes.put(ReceiptPostponeMessage.TAG,
					ReceiptPostponeMessage.class.getConstructor(String[].class));
			msgTypes.put(RegistrationMessage.TAG, RegistrationMessage.class.getConstructor(String[].class));
			msgTypes.put(SaleDiscountApplyMessage.TAG,
					SaleDiscountApplyMessage.class.getConstructor(String[].class));
			msgTypes.put(SaleDiscountCancelMessage.TAG,
					SaleDiscountCancelMessage.class.getConstructor(String[].class));
			msgTypes.put(SaleProductPriceEditMessage.TAG,
					SaleProductPriceEditMessage.class.getConstructor(String[].class));
			msgTypes.put(SaleProductsCountEditMessage.TAG,
					SaleProductsCountEditMessage.class.getConstructor(String[].class));
			msgTypes.put(StornoMessage.TAG, StornoMessage.class.getConstructor(String[].class));
			msgTypes.put(WorkingSessionFinishMessage.TAG,
					WorkingSessionFinishMessage.class.getConstructor(String[].class));
			msgTypes.put(WorkingSessionStartMessage.TAG,
					WorkingSessionStartMessage.class.getConstructor(String[].class));
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public static Message create(String[] params) {
		Message msg = null;
		// The record must have at least seven entries: index 6 is the tag, 0 to 3 belong to
		// Message, and 7 onward to subclasses.
		String tag = params[6];
		Constructor<? extends Message> constructor = msgTypes.get(tag);
		
		// An unregistered tag returns null without printing anything.
		if (constructor == null)
			return null;
		
		try {
			// The array is wrapped in Object[] because newInstance takes varargs Object; passing
			// params alone would spread the strings as separate arguments and fail the argument
			// count. Exceptions thrown by the constructor, such as ParseException for a bad date
			// or ArrayIndexOutOfBoundsException for a short record, arrive wrapped in
			// InvocationTargetException.
			msg = constructor.newInstance(new Object[]{params});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		// Still null when any exception was caught above, since msg is assigned only when
		// construction succeeds.
		return msg;
	}
}
