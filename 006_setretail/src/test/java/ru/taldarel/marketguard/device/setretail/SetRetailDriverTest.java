/*
 * Builds a SET_RETAIL session of fixed-width records: a 13-character head of a fixed prefix and
 * the opcode, then fields at set columns. The session is sent twice: as one IBM866 datagram per
 * record to a UDP channel, then as CRLF-joined text in one TCP write to a second channel. check()
 * asserts the same 13 events and the same receipts for each copy.
 */
package ru.taldarel.marketguard.device.setretail;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.receipt.CashPaymentImpl;
import ru.taldarel.marketguard.app.bean.receipt.GoodsReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleImpl;
import ru.taldarel.marketguard.app.factory.ChannelFixture;

/**
 * A SET_RETAIL register's session, sent to a UDP channel a record a datagram and to a TCP channel
 * in one stream, read back from the log.
 */
public class SetRetailDriverTest {

    /**
     * Start columns of the fields. record() overwrites exactly the value's length from its column,
     * so a value longer than the gap to the next column runs into that field.
     */
    private static final int CASHIER = 33, RECEIPT = 63, POS = 73, BARCODE = 76, NAME = 119, PRICE = 149,
            COUNT = 164, SUMM = 179, CARD_PAY = 194, CARD_NO = 212;

    /** A 262-character record (source, register, opcode, then the given fields), trailing blanks cut. */
    private static String record(String opcode, Object... atAndValue) {
        // The inner format pads the opcode to four characters after the nine-character prefix; the
        // outer one pads the whole record to 262 blanks.
        StringBuilder b = new StringBuilder(String.format("%-262s", String.format("001000001%-4s", opcode)));
        for (int i = 0; i < atAndValue.length; i += 2) {
            String v = (String) atAndValue[i + 1];
            b.replace((Integer) atAndValue[i], (Integer) atAndValue[i] + v.length(), v);
        }
        // Cutting trailing blanks makes lengths vary: record("209") shrinks to the prefix and the
        // three digits of its opcode, since the opcode's padding is cut too.
        return b.toString().replaceAll(" +$", "");
    }

    private static List<String> session() {
        List<String> s = new ArrayList<String>();
        s.add(record("3", 13, "Регистрация кассира", CASHIER, "Иванов Иван"));
        s.add(record("4", CASHIER, "Иванов Иван", RECEIPT, "1001"));
        s.add(record("6", RECEIPT, "1001", POS, "1", BARCODE, "4600000000001", NAME, "Молоко", PRICE, "50.00", COUNT, "2"));
        s.add(record("6", RECEIPT, "1001", POS, "2", BARCODE, "4600000000002", NAME, "Хлеб", PRICE, "30.00", COUNT, "1"));
        s.add(record("12", RECEIPT, "1001", POS, "1", COUNT, "3", SUMM, "150.00"));
        s.add(record("18", RECEIPT, "1001", POS, "2"));
        // The record with an empty opcode is the one of fourteen that yields no event, hence 13
        // per session.
        s.add(record("", 13, "Без кода", RECEIPT, "1001", POS, "1"));
        s.add(record("31", CARD_PAY, "100.00", CARD_NO, "4276XXXXXXXX1234"));
        s.add(record("37", SUMM, "100.00", CARD_PAY, "50.00"));
        s.add(record("5", RECEIPT, "1001"));
        s.add(record("206", RECEIPT, "1002"));
        s.add(record("205", RECEIPT, "1003"));
        s.add(record("209"));
        s.add(record("210"));
        return s;
    }

    @Test
    public void sessionOverUdpAndTcpBecomesReceiptsAndEvents() throws Exception {
        ChannelFixture fixture = new ChannelFixture();
        String udp = fixture.addChannel("SET_RETAIL", "udp:7300", false);
        String tcp = fixture.addChannel("SET_RETAIL", "tcp:7301", false);
        DatagramSocket socket = new DatagramSocket();
        for (String r : session()) {
            // Each record goes in its own datagram, encoded as IBM866.
            byte[] b = r.getBytes("IBM866");
            socket.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), 7300));
        }
        socket.close();
        check(fixture.events(udp, 13));
        // the session twice in one stream, longer than MINA's first 2048-byte read, so a read ends
        // inside a record; the last record has no line end
        StringBuilder stream = new StringBuilder();
        for (String r : session())
            stream.append("\r\n").append(r);
        ChannelFixture.send(7301, (stream.substring(2) + stream).getBytes("IBM866"));
        // 26 events, 13 per copy, checked in halves.
        List<EventImpl> events = fixture.events(tcp, 26);
        check(events.subList(0, 13));
        check(events.subList(13, events.size()));
    }

    private static void check(List<EventImpl> events) {
        assertEquals(Arrays.asList("Вход в программу", "Чек продажи", "Продажа", "Продажа",
                "Изменение количества товара", "Аннулирование позиции", "Безналичная оплата", "Оплата наличными",
                "Закрытие чека", "Чек инкассации", "Чек внесения", "X-отчет", "Z-отчет"), ChannelFixture.names(events));

        GoodsReceiptImpl sale = (GoodsReceiptImpl) events.get(8).getReceipt();
        assertEquals("SALE 1001 Иванов Иван 100.0", describe(sale) + " " + sale.getCashier().getName() + " " + sale.getAmount());
        List<String> lines = new ArrayList<String>();
        for (SaleImpl s : sale.getSales())
            lines.add(s.getPosition() + " " + s.getArticle() + " " + s.getProductName() + " " + s.getPrice() + "x"
                    + s.getCount() + "=" + s.getAmount() + (s.isCanceled() ? " canceled" : ""));
        // Sorting makes the comparison independent of the order in which getSales returns the
        // lines.
        Collections.sort(lines);
        assertEquals(Arrays.asList("1 4600000000001 Молоко 50.0x3.0=150.0",
                "2 4600000000002 Хлеб 30.0x1.0=30.0 canceled"), lines);
        // the card paid 100 of the 150; 100 in cash for the rest gives 50 change
        assertEquals(100f, sale.getPayment().getAmount(), 0);
        assertEquals(50f, ((CashPaymentImpl) sale.getPayment()).getChange(), 0);

        assertEquals("ENCA 1002 Иванов Иван", describe(events.get(9).getReceipt()) + " " + events.get(9).getReceipt().getCashier().getName());
        assertEquals("REIN 1003", describe(events.get(10).getReceipt()));
    }

    /**
     * The first four letters of the receipt class name in upper case, followed by the transaction
     * id.
     */
    private static String describe(ReceiptImpl r) {
        return r.getClass().getSimpleName().substring(0, 4).toUpperCase() + " " + r.getTransactionId();
    }
}
