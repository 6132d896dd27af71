/*
 * String codes for the kinds of cashier events, with one public static final constant per kind.
 * All 31 values differ, so each one can serve as an unambiguous event name or map key. Many values
 * are shortened forms of the field name, so code that compares or stores names should use the
 * constant rather than retype the field name.
 */
package ru.taldarel.marketguard.bean.event;

/**
 * Типы событий.
 */
public class EventTypes {
    public static final String ACTIVITY = "ACTIVITY";
    public static final String PAYMENT = "PAYMENT";
    public static final String CARD_PAYMENT = "CARD_PAYMENT";
    public static final String CASH_PAYMENT = "CASH_PAYMENT";
    public static final String TRAY_OPEN = "TRAY_OPEN";
    public static final String LOGIN = "LOGIN";
    public static final String LOGOUT = "LOGOUT";
    /**
     * Receipt-start codes follow the NEW_..._REC pattern; for example, NEW_CANCELATION_RECEIPT is
     * stored as NEW_CAN_REC.
     */
    public static final String NEW_CANCELATION_RECEIPT = "NEW_CAN_REC";
    public static final String NEW_ENCASHMENT_RECEIPT = "NEW_ENC_REC";
    public static final String NEW_EXCHANGE_RECEIPT = "NEW_EXH_REC";
    public static final String NEW_REINFORCEMENT_RECEIPT = "NEW_REI_REC";
    public static final String NEW_RETURN_RECEIPT = "NEW_RET_REC";
    public static final String NEW_SALE_RECEIPT = "NEW_SAL_REC";
    public static final String RECEIPT_CANCEL = "REC_CANCEL";
    public static final String RECEIPT_CLOSE = "REC_CLOSE";
    public static final String SALE_REGISTRATION = "SALE_REG";
    public static final String SALE_PRODUCT_PRICE_EDIT = "SALE_PROD_PRICE_EDIT";
    public static final String SALE_PRODUCTS_COUNT_EDIT = "SALE_PROD_COUNT_EDIT";
    public static final String RECEIPT_DISCOUNT_APPLY = "REC_DIS_APP";
    public static final String RECEIPT_DISCOUNT_CANCEL = "REC_DIS_CAN";
    public static final String RECEIPT_POSTPONE = "REC_POSTP";
    /**
     * Cancel spellings differ across the codes: SALE_CANC, SALE_DIS_CANC, REC_CANCEL and
     * REC_DIS_CAN.
     */
    public static final String SALE_CANCEL = "SALE_CANC";
    public static final String SALE_DISCOUNT_APPLY = "SALE_DIS_APP";
    public static final String SALE_DISCOUNT_CANCEL = "SALE_DIS_CANC";
    /**
     * SUBTOTAL_AMOUNT and TOTAL_AMOUNT keep only their first word as the value.
     */
    public static final String SUBTOTAL_AMOUNT = "SUBTOTAL";
    public static final String TOTAL_AMOUNT = "TOTAL";
    public static final String WORKING_SESSION_START = "WORK_START";
    public static final String WORKING_SESSION_FINISH = "WORK_FINISH";
    public static final String X_REPORT = "X_REPORT";
    public static final String Z_REPORT = "Z_REPORT";
    public static final String FR_REPORT = "FR_REPORT";
}
