/*
 * Sends a TENDO_POS register's printed text lines in windows-1251 over TCP and checks the 20
 * logged events and the four receipts they carry. Lines starting with + and - add and cancel
 * goods; payment, close, reset and return lines act on the current receipt. describe() renders
 * each receipt so that all four are compared in one assertion.
 */
package ru.taldarel.marketguard.device.tendo.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.receipt.CashPaymentImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleImpl;
import ru.taldarel.marketguard.app.factory.ChannelFixture;

/**
 * A TENDO_POS register's printed text, sent over TCP to a channel of the program, read back from the log.
 */
public class TendoPosDriverTest {

    @Test
    public void sessionBecomesReceiptsAndEvents() throws Exception {
        ChannelFixture fixture = new ChannelFixture();
        String channel = fixture.addChannel("TENDO_POS", "tcp:61500", false);
        // A receipt opens at its first + line. Prices may carry an apostrophe as a thousands
        // separator (1'080.00 reads as 1080.0), and a count may be followed by шт.
        String session = "Касса № 1 запущена\r\n"
                + "Начало работы: касса 1 кассир Иванов\r\n"
                + "+ 4600000000001 2 x 50.00 Молоко 1л\r\n"
                + "+ 4600000000002 1 шт x 30.00 Хлеб\r\n"
                + "+ 4600000000003 1 x 1'080.00 Сыр\r\n"
                + "- 4600000000002 1 шт x 30.00 Хлеб\r\n"
                + "ИТОГ : 1'180.00\r\n" // matches no pattern
                + "Касса\r\n" // too short for its pattern
                + "Получено : 1200.00\r\n"
                + "Сдача : 20.00\r\n"
                + "Закрытие чека № 1001: 1180.00\r\n"
                + "<< Завершение события >>\r\n"
                + "+ 4600000000002 1 x 30.00 Хлеб\r\n"
                + "Сброс чека\r\n"
                + "+ 4600000000004 3 x 20.00 Вода\r\n"
                + "Безнал. : 60.00\r\n"
                + "Закрытие чека № 1002: 60.00\r\n"
                + "<< Завершение события >>\r\n"
                + "Возврат по чеку: 1001\r\n"
                + "+ 4600000000001 1 x 50.00 Молоко 1л\r\n"
                + "Закрытие чека № 1003: 50.00\r\n"
                + "<< Завершение события >>\r\n"
                + "Закрытие кассы\r\n";
        // The Получено and Сдача lines together give one cash payment: 1200.00 handed over and
        // 20.00 back. Сброс чека cancels the receipt opened by the lone Хлеб line without closing
        // it. The return's transaction id, 1003, comes from its close line, not from the 1001
        // after Возврат по чеку.
        ChannelFixture.send(61500, session.getBytes("windows-1251"));

        List<EventImpl> events = fixture.events(channel, 20);
        // one close per closed receipt (none from the document's end), the reset one only cancelled
        assertEquals(Arrays.asList("Начало рабочей смены", "Вход в программу",
                "Чек продажи", "Продажа", "Продажа", "Продажа", "Аннулирование позиции", "Оплата наличными", "Закрытие чека",
                "Чек продажи", "Продажа", "Аннулирование чека",
                "Чек продажи", "Продажа", "Безналичная оплата", "Закрытие чека",
                "Новый чек возврата", "Продажа", "Закрытие чека", "Окончание рабочей смены"),
                ChannelFixture.names(events));

        // each receipt as its last event read it back, in the order the receipts opened
        Map<Long, ReceiptImpl> receipts = new LinkedHashMap<Long, ReceiptImpl>();
        // A repeated put for the same id replaces the value but keeps the key's first position in
        // the LinkedHashMap.
        for (EventImpl e : events)
            if (e.getReceipt() != null)
                receipts.put(e.getReceipt().getId(), e.getReceipt());
        List<String> described = new ArrayList<String>();
        for (ReceiptImpl r : receipts.values())
            described.add(describe(r));
        // 1180.0 is 100 + 1080, with the cancelled 30.00 bread left out. The reset receipt has no
        // transaction id, so its text shows two spaces after the class name.
        assertEquals(Arrays.asList(
                "SaleReceiptImpl 1001 Иванов 1180.0 closed cash 1200.0/20.0"
                        + " [1 4600000000001 2.0x50.0 Молоко 1л, 2 4600000000002 1.0x30.0 Хлеб canceled, 3 4600000000003 1.0x1080.0 Сыр]",
                "SaleReceiptImpl  Иванов 0.0 canceled none [1 4600000000002 1.0x30.0 Хлеб]",
                "SaleReceiptImpl 1002 Иванов 60.0 closed card 60.0 [1 4600000000004 3.0x20.0 Вода]",
                "ReturnReceiptImpl 1003 Иванов 50.0 closed none [1 4600000000001 1.0x50.0 Молоко 1л]"), described);
        // the register's shutdown comes after the last receipt and belongs to none
        assertTrue(events.get(19).getReceipt() == null);
    }

    /**
     * Renders sorted lines of position, article, count x price and trimmed name with a canceled
     * mark. The payment shows as cash with amount/change, as card for any other payment type, or
     * as none. The state shows canceled ahead of closed ahead of open.
     */
    private static String describe(ReceiptImpl r) {
        List<String> sales = new ArrayList<String>();
        for (SaleImpl s : r.getSales())
            sales.add(s.getPosition() + " " + s.getArticle() + " " + s.getCount() + "x" + s.getPrice() + " "
                    + s.getProductName().trim() + (s.isCanceled() ? " canceled" : ""));
        Collections.sort(sales);
        String payment = r.getPayment() == null ? "none"
                : r.getPayment() instanceof CashPaymentImpl
                        ? "cash " + r.getPayment().getAmount() + "/" + ((CashPaymentImpl) r.getPayment()).getChange()
                        : "card " + r.getPayment().getAmount();
        return r.getClass().getSimpleName() + " " + r.getTransactionId() + " " + r.getCashier().getName() + " "
                + r.getAmount() + (r.isCanceled() ? " canceled " : r.isComplete() ? " closed " : " open ") + payment + " " + sales;
    }
}
