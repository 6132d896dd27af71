/*
 * Feeds FRONTOL register sessions to a TCP channel set up by ChannelFixture and checks the names
 * and receipts of the events the channel logs. Each session is a run of tab-separated lines from
 * line(), encoded as windows-1251 and sent in one piece, then read back by event count. The
 * receipt carried by a closing event is rendered by describe() for the checks. Two tests go below
 * the channel: one hands StreamHandler a failing stream directly, and one passes a tab-split card
 * line to MessagesFactory.
 */
package ru.taldarel.marketguard.device.frontol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.apache.mina.core.session.DummySession;
import org.junit.Test;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.receipt.CashPaymentImpl;
import ru.taldarel.marketguard.app.bean.receipt.GoodsReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.factory.ChannelFixture;
import ru.taldarel.marketguard.device.frontol.messages.CardEnterMessage;
import ru.taldarel.marketguard.device.frontol.messages.MessagesFactory;

/**
 * A FRONTOL register's session, sent over TCP to a channel of the program, read back from the log.
 */
public class FrontolDriverTest {

    /**
     * Builds one record: a leading 1, the date with the given time, a 7, the cashier, two empty
     * fields, the tag and any payload fields, all tab-separated and ended by CRLF.
     */
    private static String line(String time, String tag, String... payload) {
        StringBuilder b = new StringBuilder("1\t12.01.2010 " + time + "\t7\tИванов\t\t\t" + tag);
        for (String p : payload)
            b.append('\t').append(p);
        return b.append("\r\n").toString();
    }

    @Test
    public void sessionBecomesReceiptsAndEvents() throws Exception {
        ChannelFixture fixture = new ChannelFixture();
        String channel = fixture.addChannel("FRONTOL", "tcp:7101", true);
        // Seventeen lines go out but only 15 events are expected: the unknown tag and the drawer
        // line written by hand with slashes in its date give none.
        String session = line("15:00:00", "Авторизация завершена")
                + line("15:00:01", "Открытие чека", "Продажа", "1001", "15")
                + line("15:00:02", "Регистрация", "1", "ART-1", "4600000000001", "Молоко", "50.00", "2", "100.00", "0")
                + line("15:00:03", "Регистрация", "2", "ART-2", "4600000000002", "Хлеб", "30.00", "1", "30.00", "0")
                + line("15:00:04", "Сторно", "1", "ART-1", "4600000000001", "Молоко", "50.00", "2", "100.00", "0")
                + line("15:00:05", "Неизвестная метка")
                + "1\t12/01/2010 15:00:05\t7\tИванов\t\t\tОткрытие ящика\r\n"
                + line("15:00:06", "Скидка на поз", "2", "ART-2", "4600000000002", "Хлеб", "30.00", "1", "25.00", "5.00")
                + line("15:00:07", "Ввод суммы оплаты", "Наличные", "25.00", "25.00", "50.00", "25.00", "0")
                + line("15:00:08", "Закрытие чека", "25.00")
                + line("15:01:00", "Открытие чека", "Выплата", "1002", "15")
                + line("15:01:01", "Ввод суммы оплаты", "Наличные", "500.00", "500.00", "500.00", "0", "0")
                + line("15:01:02", "Закрытие чека", "500.00")
                + line("15:02:00", "Открытие чека", "Возврат", "1003", "15")
                + line("15:02:01", "Регистрация", "1", "ART-1", "4600000000001", "Молоко", "50.00", "1", "50.00", "0")
                + line("15:02:02", "Закрытие чека", "50.00")
                + line("15:03:00", "Окончание сеанса", "3.0");
        ChannelFixture.send(7101, session.getBytes("windows-1251"));

        List<EventImpl> events = fixture.events(channel, 15);
        assertEquals(Arrays.asList("Вход в программу", "Чек продажи", "Продажа", "Продажа", "Аннулирование позиции",
                "Применение скидки", "Оплата наличными", "Закрытие чека",
                "Чек инкассации", "Оплата наличными", "Закрытие чека",
                "Новый чек возврата", "Продажа", "Закрытие чека", "Окончание рабочей смены"),
                ChannelFixture.names(events));

        // Index 7 is the first receipt's closing event, so its receipt already holds the storno,
        // the discount and the payment.
        GoodsReceiptImpl sale = (GoodsReceiptImpl) events.get(7).getReceipt();
        assertEquals("SALE 1001 Иванов 25.0", describe(sale));
        assertEquals(2, sale.getSales().size());
        for (int i = 0; i < 2; i++) {
            // the storno marks line 1, the discount lands on line 2
            assertEquals(sale.getSales().get(i).getPosition() == 1, sale.getSales().get(i).isCanceled());
            assertEquals(sale.getSales().get(i).getPosition() == 2 ? 5f : 0f, sale.getSales().get(i).getDiscount(), 0);
        }
        // From the payment line for 25.00, 50 is expected as the amount handed over and 25 as the
        // change.
        assertEquals(50f, sale.getPayment().getAmount(), 0);
        assertEquals(25f, ((CashPaymentImpl) sale.getPayment()).getChange(), 0);

        // Index 10 closes the receipt opened as Выплата, which describe must report as ENCA.
        ReceiptImpl encashment = events.get(10).getReceipt();
        assertEquals("ENCA 1002 Иванов 500.0", describe(encashment));
        assertEquals(500f, encashment.getPayment().getAmount(), 0);

        // Index 13 closes the Возврат receipt; no payment line comes before its close, so its
        // payment stays null.
        GoodsReceiptImpl ret = (GoodsReceiptImpl) events.get(13).getReceipt();
        assertEquals("RETU 1003 Иванов 50.0", describe(ret));
        assertEquals(1, ret.getSales().size());
        assertTrue(ret.getPayment() == null);
        // the session's end comes after the last receipt and belongs to none
        assertTrue(events.get(14).getReceipt() == null);
    }

    @Test
    public void cashInAfterPostponedSaleIsItsOwnReceipt() throws Exception {
        ChannelFixture fixture = new ChannelFixture();
        String channel = fixture.addChannel("FRONTOL", "tcp:7103", true);
        // A sale is postponed, and a Внесение receipt is then opened, paid and closed; the
        // postponement gives one event of its own.
        String session = line("17:00:00", "Авторизация завершена")
                + line("17:00:01", "Открытие чека", "Продажа", "1004", "15")
                + line("17:00:02", "Регистрация", "1", "ART-1", "4600000000001", "Молоко", "50.00", "2", "100.00", "0")
                + line("17:00:03", "Откладывание чека", "100.00", "0", "0", "0")
                + line("17:01:00", "Открытие чека", "Внесение", "1005", "15")
                + line("17:01:01", "Ввод суммы оплаты", "Наличные", "500.00", "500.00", "500.00", "0", "0")
                + line("17:01:02", "Закрытие чека", "500.00");
        ChannelFixture.send(7103, session.getBytes("windows-1251"));

        List<EventImpl> events = fixture.events(channel, 7);
        assertEquals(Arrays.asList("Вход в программу", "Чек продажи", "Продажа", "Отложенный чек",
                "Чек внесения", "Оплата наличными", "Закрытие чека"), ChannelFixture.names(events));
        // the cash-in is paid and closed; the postponed sale is left as it was, open
        assertEquals("REIN 1005 Иванов 500.0", describe(events.get(6).getReceipt()));
        assertEquals(500f, events.get(6).getReceipt().getPayment().getAmount(), 0);
        // The event at index 3 still carries the postponed sale, whose amount reads 0.0 although
        // its only line totals 100.00.
        assertEquals("SALE 1004 Иванов 0.0 open", describe(events.get(3).getReceipt()));
    }

    @Test
    public void cardEntryLineIsRead() throws Exception {
        // trim drops the trailing CRLF. String.split removes only trailing empty strings, so the
        // two empty fields before the tag are kept and the field order matches what a channel
        // receives.
        String[] fields = line("17:02:00", "Ввод карты клиента", "2770000000001").trim().split("\t");
        assertTrue(MessagesFactory.create(fields) instanceof CardEnterMessage);
    }

    /**
     * The timeout turns a handler that blocks on the second session into a failure.
     */
    @Test(timeout = 10000)
    public void readerEndsWhenItsConnectionFails() throws Exception {
        StreamHandler handler = new StreamHandler();
        // Every read throws, as on a reset connection, and no output stream is given.
        handler.processStreamIo(new DummySession(), new InputStream() {
            public int read() throws IOException {
                throw new IOException("Connection reset");
            }
        }, null);
        // the register connects again: the failed session's reader is waited for
        handler.processStreamIo(new DummySession(), new ByteArrayInputStream(new byte[0]), null);
        handler.destroy();
    }

    @Test
    public void registerThatReconnectsIsServedEachTime() throws Exception {
        ChannelFixture fixture = new ChannelFixture();
        String channel = fixture.addChannel("FRONTOL", "tcp:7102", true);
        // MINA's default processor pool has one more processor than there are CPUs and picks one
        // by session id modulo that size.
        int processors = Runtime.getRuntime().availableProcessors() + 1;
        for (int i = 0; i < 3; i++) {
            // the register's last connection is still open when it connects again...
            Socket stale = new Socket("127.0.0.1", 7102);
            // Gives the server time to accept the stale connection, so its session takes an id
            // before the dummies do.
            Thread.sleep(200);
            // ...and the new session gets the same I/O thread as the stale one
            for (int k = 1; k < processors; k++)
                new DummySession();
            ChannelFixture.send(7102, line("16:00:0" + i, "Открытие ящика").getBytes("windows-1251"));
            stale.close();
        }
        assertEquals(3, fixture.events(channel, 3).size());
    }

    /**
     * Upper-cases the first four letters of the receipt class name, keeps ENCA, REIN and RETU and
     * turns any other prefix into SALE. It then appends the transaction id, the cashier, the
     * amount, and " open" when the receipt is incomplete.
     */
    private static String describe(ReceiptImpl r) {
        String type = r.getClass().getSimpleName().substring(0, 4).toUpperCase();
        return (type.equals("ENCA") || type.equals("REIN") || type.equals("RETU") ? type : "SALE") + " " + r.getTransactionId()
                + " " + r.getCashier().getName() + " " + r.getAmount() + (r.isComplete() ? "" : " open");
    }
}
