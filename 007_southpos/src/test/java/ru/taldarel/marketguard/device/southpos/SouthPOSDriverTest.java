/*
 * Sends South POS TransactionBlock XML in windows-1251 over TCP and checks the logged events and
 * receipts. block() writes a function number and element pairs. Functions 1 and 2 open a sale or a
 * return, 3 and 4 add lines, 6 carries the total with the cash handed over and the change, and 7
 * closes. One test spreads receipts over several writes; the other cancels a line by a negative
 * count.
 */
package ru.taldarel.marketguard.device.southpos;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.taldarel.marketguard.app.bean.event.CashPaymentEventImpl;
import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.SumTotalEventImpl;
import ru.taldarel.marketguard.app.bean.receipt.CashPaymentImpl;
import ru.taldarel.marketguard.app.bean.receipt.GoodsReceiptImpl;
import ru.taldarel.marketguard.app.bean.receipt.SaleImpl;
import ru.taldarel.marketguard.app.factory.ChannelFixture;

/**
 * A South POS register's transaction blocks, sent over TCP to a channel of the program, read back
 * from the log.
 */
public class SouthPOSDriverTest {

    /**
     * Fields come as name/value pairs, written as child elements in the order given with no
     * escaping; an odd count fails at fields[i + 1].
     */
    private static String block(int function, String... fields) {
        StringBuilder b = new StringBuilder("<TransactionBlock><FunctionNumber>" + function + "</FunctionNumber>");
        for (int i = 0; i < fields.length; i += 2)
            b.append('<').append(fields[i]).append('>').append(fields[i + 1]).append("</").append(fields[i]).append('>');
        return b.append("</TransactionBlock>").toString();
    }

    /**
     * An item block with a fixed discount of 0; count, price and total are passed as strings with
     * a decimal comma.
     */
    private static String line(int function, String code, String name, String count, String price, String total) {
        return block(function, "item_code", code, "item_name", name, "item_count", count, "item_price", price,
                "item_total", total, "item_discount", "0");
    }

    @Test
    public void blocksBecomeReceiptsAndEvents() throws Exception {
        ChannelFixture fixture = new ChannelFixture();
        String channel = fixture.addChannel("South POS", "tcp:7400", false);
        // one write holding a whole sale receipt
        String sale = "<?xml version=\"1.0\" encoding=\"windows-1251\"?>\r\n"
                + block(1, "check_number", "1001", "check_return", "0")
                + line(3, "ART-1", "Молоко 3,2%", "2", "50,00", "100,00")
                + line(3, "ART-2", "Хлеб ржаной", "1", "80,00", "80,00")
                + block(6, "total", "180,00", "discount", "0", "agree", "200", "surrender", "20")
                + block(7, "check_number", "1001");
        // a return receipt after a block of an unknown function, split in the middle of its line
        String ret = block(99, "check_number", "1002") + block(2, "check_number", "1002")
                + line(4, "ART-1", "Молоко 3,2%", "1", "50,00", "50,00") + block(7, "check_number", "1002");
        // The cut falls after the first three letters of the item name. windows-1251 encodes each
        // Cyrillic letter in one byte, so the split lands between characters, inside the item_name
        // element of the return's line block.
        int half = ret.indexOf("Молоко") + 3;
        Socket socket = new Socket("127.0.0.1", 7400);
        OutputStream out = socket.getOutputStream();
        // Three writes: the whole sale, then the return in two parts. The 300 ms pauses keep the
        // writes apart, so the return's line block is expected to reach the driver in two reads
        // that it has to join.
        for (String part : new String[] { sale, ret.substring(0, half), ret.substring(half) }) {
            out.write(part.getBytes("windows-1251"));
            out.flush();
            Thread.sleep(300);
        }
        socket.close();

        // Nine events: the unknown function 99 gives none, and function 6 gives two, the total and
        // the cash payment.
        List<EventImpl> events = fixture.events(channel, 9);
        assertEquals(Arrays.asList("Чек продажи", "Продажа", "Продажа", "Итог", "Оплата наличными", "Закрытие чека",
                "Новый чек возврата", "Продажа", "Закрытие чека"), ChannelFixture.names(events));
        assertEquals(180f, ((SumTotalEventImpl) events.get(3)).getAmount(), 0);
        CashPaymentEventImpl cash = (CashPaymentEventImpl) events.get(4);
        // agree 200 is the amount handed over and surrender 20 the change, against a total of 180.
        assertEquals("200.0/20.0", cash.getAmount() + "/" + cash.getChange());

        GoodsReceiptImpl receipt = (GoodsReceiptImpl) events.get(5).getReceipt();
        assertEquals("SaleReceiptImpl 1001 complete [1 ART-1 Молоко 3,2% 2.0x50.0=100.0, 2 ART-2 Хлеб ржаной 1.0x80.0=80.0]",
                describe(receipt));
        CashPaymentImpl payment = (CashPaymentImpl) receipt.getPayment();
        assertEquals("200.0/20.0", payment.getAmount() + "/" + payment.getChange());

        receipt = (GoodsReceiptImpl) events.get(8).getReceipt();
        assertEquals("ReturnReceiptImpl 1002 complete [1 ART-1 Молоко 3,2% 1.0x50.0=50.0]", describe(receipt));
        // The return has no function 6 block, so it carries no payment.
        assertEquals(null, receipt.getPayment());
    }

    @Test
    public void negativeCountCancelsTheLine() throws Exception {
        ChannelFixture fixture = new ChannelFixture();
        String channel = fixture.addChannel("South POS", "tcp:7401", false);
        // The third item repeats ART-2 with count -1 and total -80,00.
        ChannelFixture.send(7401, (block(1, "check_number", "2001", "check_return", "0")
                + line(3, "ART-1", "Молоко 3,2%", "2", "50,00", "100,00") + line(3, "ART-2", "Хлеб ржаной", "1", "80,00", "80,00")
                + line(3, "ART-2", "Хлеб ржаной", "-1", "80,00", "-80,00") + block(7, "check_number", "2001")).getBytes("windows-1251"));

        List<EventImpl> events = fixture.events(channel, 5);
        assertEquals(Arrays.asList("Чек продажи", "Продажа", "Продажа", "Аннулирование позиции", "Закрытие чека"),
                ChannelFixture.names(events));
        // The negative line adds no third position; it cancels position 2, the earlier line of the
        // same item.
        assertEquals(2, ((SaleCancelEventImpl) events.get(3)).getPosNo());
        GoodsReceiptImpl receipt = (GoodsReceiptImpl) events.get(4).getReceipt();
        assertEquals("SaleReceiptImpl 2001 complete [1 ART-1 Молоко 3,2% 2.0x50.0=100.0, 2 ART-2 Хлеб ржаной 1.0x80.0=80.0]",
                describe(receipt));
        assertEquals("false true", ((SaleImpl) receipt.getSaleAt(0)).isCanceled() + " " + ((SaleImpl) receipt.getSaleAt(1)).isCanceled());
    }

    /**
     * Class name, transaction id, complete or open, then each line as position, article, name and
     * count x price = amount, in getSaleAt order.
     */
    private static String describe(GoodsReceiptImpl r) {
        StringBuilder b = new StringBuilder(r.getClass().getSimpleName() + " " + r.getTransactionId()
                + (r.isComplete() ? " complete [" : " open ["));
        for (int i = 0; i < r.getSalesCount(); i++) {
            SaleImpl s = (SaleImpl) r.getSaleAt(i);
            b.append(i == 0 ? "" : ", ").append(s.getPosition() + " " + s.getArticle() + " " + s.getProductName() + " "
                    + s.getCount() + "x" + s.getPrice() + "=" + s.getAmount());
        }
        return b.append(']').toString();
    }
}
