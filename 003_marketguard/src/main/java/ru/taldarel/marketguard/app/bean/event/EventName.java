/*
 * Holds the display names of all event types as static strings that are filled when the class
 * loads and returned by each event's getName().
 */
package ru.taldarel.marketguard.app.bean.event;

import ru.taldarel.marketguard.nls.NLS;

/**
 * The fields are neither final nor assigned in their declarations. Until the static block below
 * runs they are null, so getName() returns whatever that call puts into the field with the
 * matching constant.
 */
public class EventName extends NLS {

	/**
	 * Имя события "Активность сотрудника" 
	 */
	public static String Activity_Event;

	/**
	 * Имя события "Безналичная оплата" 
	 */
	public static String Card_Payment;

	/**
	 * Имя события "Оплата наличными" 
	 */
	public static String Cash_Payment;

	/**
	 * Имя события "Открытие ДЯ (кассового ящика)" 
	 */
	public static String Cash_Tray_Open;

	/**
	 * Имя события "Вход в программу" 
	 */
	public static String Login;

	/**
	 * Имя события "Выход из программы" 
	 */
	public static String Logout;

	/**
	 * Имя события "Чек аннулирования" 
	 */
	public static String New_Cancelation_Receipt;

	/**
	 * Имя события "Чек инкассации" 
	 */
	public static String New_Encashment_Receipt;

	/**
	 * Имя события "Чек обмена" 
	 */
	public static String New_Exchange_Receipt;

	/**
	 * Имя события "Чек внесения" 
	 */
	public static String New_Reinforcement_Receipt;

	/**
	 * Имя события "Новый чек возврата" 
	 */
	public static String New_Return_Receipt;

	/**
	 * Имя события "Чек продажи" 
	 */
	public static String New_Sale_Receipt;

	/**
	 * Имя события "Аннулирование чека" 
	 */
	public static String Receipt_Cancel;

	/**
	 * Имя события "Закрытие чека" 
	 */
	public static String Receipt_Close;

	/**
	 * Имя события "Применение скидки на чек" 
	 */
	public static String Receipt_Discount_Apply;

	/**
	 * Имя события "Отмена скидки на чек" 
	 */
	public static String Receipt_Discount_Cancel;

	/**
	 * Имя события "Отложенный чек" 
	 */
	public static String Receipt_Postpone;

	/**
	 * Имя события "Аннулирование позиции" 
	 */
	public static String Sale_Cancel;

	/**
	 * Имя события "Применение скидки" 
	 */
	public static String Sale_Discount_Apply;

	/**
	 * Имя события "Отмена скидки" 
	 */
	public static String Sale_Discount_Cancel;

	/**
	 * Имя события "Изменение цены позиции" 
	 */
	public static String Sale_Product_Price_Edit;

	/**
	 * Имя события "Изменение количества товара" 
	 */
	public static String Sale_Products_Count_Edit;

	/**
	 * Имя события "Продажа" 
	 */
	public static String New_Sale;

	/**
	 * Имя события "Подытог" 
	 */
	public static String Subtotal;

	/**
	 * Имя события "Итог" 
	 */
	public static String Sum_Total;

	/**
	 * Имя события "Начало рабочей смены" 
	 */
	public static String Working_Session_Start;

	/**
	 * Имя события "Окончание рабочей смены" 
	 */
	public static String Working_Session_Finish;

	/**
	 * Имя события "X-отчет" 
	 */
	public static String X_Report;

	/**
	 * Имя события "Z-отчет" 
	 */
	public static String Z_Report;
	
	/**
	 * Имя события "FR-отчет"
	 */
	public static String FR_Report;

	static {
		// Runs once when the class first loads, before any getName() can read a field. It passes
		// both this class's fully qualified name and the class object to NLS.initializeMessages,
		// which puts the values into the public static fields above. The static block must stay in
		// the class, or every event name stays null.
		NLS.initializeMessages(EventName.class.getName(), EventName.class);
	}
}
