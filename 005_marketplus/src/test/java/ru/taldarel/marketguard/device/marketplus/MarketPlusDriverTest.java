/*
 * Sends a MARKET_PLUS session of colon-separated records, each starting with a numeric code, as
 * windows-1251 over TCP. It checks the logged events and the sale and return receipts they carry.
 * A second test removes a channel and then binds its port again.
 */
package ru.taldarel.marketguard.device.marketplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.receipt.CashPaymentImpl;
import ru.taldarel.marketguard.app.bean.receipt.GoodsReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReturnReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleReceiptImpl;
import ru.taldarel.marketguard.app.factory.ChannelFixture;

/**
 * A MARKET_PLUS register's session, sent over TCP to a channel of the program, read back from the log.
 */
public class MarketPlusDriverTest {

    @Test
    public void sessionBecomesReceiptsAndEvents() throws Exception {
        ChannelFixture fixture = new ChannelFixture();
        String channel = fixture.addChannel("MARKET_PLUS", "tcp:61200", false);
        // Fifteen lines give 14 events: the leading 5 opens the shift, and the XX record has no
        // known code, so it gives none. Amounts use a decimal comma.
        String session = "5\r\n"
                + "1::7:Иванов\r\n"
                + "10::1001:Иванов\r\n"
                + "11::ART-1:Молоко:50,00:2:100,00\r\n"
                + "11::ART-2:Хлеб:30,00:1:30,00\r\n"
                + "11::ART-3:Сыр:200,00:1:200,00\r\n"
                + "18::ART-2:Хлеб:30,00:1:30,00\r\n"
                + "20:::::2:400,00\r\n"
                + "XX::1003\r\n"
                + "14::::::600,00\r\n"
                + "25::::::500,00\r\n"
                + "16::1002\r\n"
                + "11::ART-1:Молоко:50,00:1:50,00\r\n"
                + "25::::::50,00\r\n"
                + "2::7:Иванов\r\n";
        ChannelFixture.send(61200, session.getBytes("windows-1251"));

        List<EventImpl> events = fixture.events(channel, 14);
        assertEquals(Arrays.asList("Начало рабочей смены", "Вход в программу", "Чек продажи",
                "Продажа", "Продажа", "Продажа", "Аннулирование позиции", "Изменение количества товара",
                "Оплата наличными", "Закрытие чека", "Новый чек возврата", "Продажа", "Закрытие чека",
                "Выход из программы"), ChannelFixture.names(events));

        // Index 9 is the close of the sale receipt that code 10 opened with transaction 1001.
        GoodsReceiptImpl sale = (GoodsReceiptImpl) events.get(9).getReceipt();
        assertTrue(sale instanceof SaleReceiptImpl);
        assertEquals("1001 Иванов true", sale.getTransactionId() + " " + sale.getCashier().getName() + " " + sale.isComplete());
        assertEquals(3, sale.getSales().size());
        for (SaleImpl line : sale.getSales()) {
            // the storno cancels exactly line 2, the count edit lands on line 3
            assertEquals(line.getPosition() == 2, line.isCanceled());
            assertEquals(new float[] {0, 100, 30, 400}[line.getPosition()], line.getAmount(), 0);
            assertEquals(line.getPosition() == 1 || line.getPosition() == 3 ? 2f : 1f, line.getCount(), 0);
        }
        // 600 handed over for a receipt of 500: the change is 100
        assertEquals(600f, sale.getPayment().getAmount(), 0);
        assertEquals(100f, ((CashPaymentImpl) sale.getPayment()).getChange(), 0);

        // Index 12 closes the receipt opened by code 16, which becomes a return with transaction
        // 1002 and no payment line.
        GoodsReceiptImpl ret = (GoodsReceiptImpl) events.get(12).getReceipt();
        assertTrue(ret instanceof ReturnReceiptImpl);
        assertEquals("1002 Иванов true", ret.getTransactionId() + " " + ret.getCashier().getName() + " " + ret.isComplete());
        assertEquals(1, ret.getSales().size());
        assertEquals(50f, ret.getSales().get(0).getAmount(), 0);
        assertTrue(ret.getPayment() == null);
        // The closing 2 record logs the cashier out after the last receipt, so its event carries
        // none.
        assertTrue(events.get(13).getReceipt() == null);
    }

    @Test
    public void removedChannelFreesItsPort() throws Exception {
        ChannelFixture fixture = new ChannelFixture();
        // Adds a channel and removes it at once. The test has no assertion and fails only if a
        // call throws, so the re-add on tcp:7202 must succeed.
        fixture.application.removeChannel(fixture.addChannel("MARKET_PLUS", "tcp:7202", false));
        // an update of the channel binds the same port again
        fixture.addChannel("MARKET_PLUS", "tcp:7202", false);
    }
}
