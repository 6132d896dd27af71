/*
 * Receipt-open event. params[7] holds the receipt kind as text, which the constructor maps to one
 * of the int constants, and params[8] and params[9] give trade and session ids kept as raw
 * strings. apply hands the result to onReceiptOpen.
 */
package ru.taldarel.marketguard.device.frontol.messages;

import org.apache.commons.lang.StringUtils;

import ru.taldarel.marketguard.device.frontol.FrontolInterpreter;

public class ReceiptOpenMessage extends Message {
	public static final String TAG = "Открытие чека";
	/**
	 * Codes that getReceiptType returns, one for each receipt-kind text checked in the
	 * constructor.
	 */
	public static final int SALE = 0;
	public static final int EXCHANGE = 1;
	public static final int RETURN = 2;
	public static final int ANNULATION = 3;
	public static final int REINFORCEMENT = 4;
	public static final int ENCASHMENT = 5;
	private int receiptType;
	private String tradeId;
	private String sessionId;
	
	public ReceiptOpenMessage(String[] params) throws Exception {
		super(params);
		
		String typeName = params[7];
		
		// StringUtils.equals compares exactly and returns false for null instead of throwing, so
		// differing case or extra spaces prevent a match. For example, "Возврат" gives RETURN,
		// that is 2.
		if (StringUtils.equals("Продажа", typeName))
			receiptType = SALE;
		else if (StringUtils.equals("Обмен", typeName))
			receiptType = EXCHANGE;
		else if (StringUtils.equals("Возврат", typeName))
			receiptType = RETURN;
		else if (StringUtils.equals("Аннулирование", typeName))
			receiptType = ANNULATION;
		else if (StringUtils.equals("Внесение", typeName))
			receiptType = REINFORCEMENT;
		else if (StringUtils.equals("Выплата", typeName))
			receiptType = ENCASHMENT;
		
		// Read after the type mapping; the record needs at least ten entries.
		tradeId = params[8];
		sessionId = params[9];
	}

	public int getReceiptType() {
		return receiptType;
	}

	public String getTradeId() {
		return tradeId;
	}

	public String getSessionId() {
		return sessionId;
	}

	@Override
	public void apply(FrontolInterpreter interpreter) {
		interpreter.onReceiptOpen(this);
	}
}
