/*
 * Checks end to end that FRONTOL records sent to a channel reach the PostgreSQL log and the camera
 * calls, and that the scheduled cleanup trims the log. Each test builds a ChannelFixture, adds a
 * channel on its own TCP port, and sends CRLF records made by line and receipt. It then asks the
 * fixture for the expected number of events and checks the result through query, which reads the
 * tables directly. The cleanup tests give the fixture a cleanup time two seconds ahead and then
 * sleep four seconds so that the run has happened before the check.
 */
package ru.taldarel.marketguard.app.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * A channel's events, through Application and the real contexts, in PostgreSQL and on the camera;
 * the daily cleanup of the log.
 */
public class LogPipelineTest {

    /**
     * Builds one tab-separated FRONTOL record from a fixed lead field, the time in the default
     * locale's date-time format, a fixed number, the cashier name, two empty fields, the tag and
     * each payload value, ended by CRLF; for example line(t, "Закрытие чека", "100.00") ends in
     * "\t\t\tЗакрытие чека\t100.00\r\n".
     */
    private static String line(Date time, String tag, String... payload) {
        StringBuilder b = new StringBuilder("1\t" + SimpleDateFormat.getDateTimeInstance().format(time) + "\t7\tИванов\t\t\t" + tag);
        for (String p : payload)
            b.append('\t').append(p);
        return b.append("\r\n").toString();
    }

    private static List<String> query(String sql, String channel) throws Exception {
        Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/marketguard_test", "marketguard", "marketguard");
        try {
            PreparedStatement st = c.prepareStatement(sql);
            st.setString(1, channel);
            ResultSet rs = st.executeQuery();
            List<String> rows = new ArrayList<String>();
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    row.append(i > 1 ? " " : "").append(rs.getString(i));
                rows.add(row.toString());
            }
            return rows;
        } finally {
            c.close();
        }
    }

    /**
     * Five records, one event each: a login, then sale receipt 2001 with one position (2 at 50.00
     * for 100.00), a cash payment of 150.00 with 50.00 change, and the close.
     */
    private static String receipt(Date time) {
        return line(time, "Авторизация завершена")
                + line(time, "Открытие чека", "Продажа", "2001", "1")
                + line(time, "Регистрация", "1", "ART-1", "4600000000001", "Молоко", "50.00", "2", "100.00", "0")
                + line(time, "Ввод суммы оплаты", "Наличные", "100.00", "100.00", "150.00", "50.00", "0")
                + line(time, "Закрытие чека", "100.00");
    }

    @Test
    public void eventsReceiptSalesAndPaymentAreLogged() throws Exception {
        ChannelFixture fixture = new ChannelFixture();
        String channel = fixture.addChannel("FRONTOL", "tcp:7111", false);
        ChannelFixture.send(7111, receipt(new Date()).getBytes("windows-1251"));
        fixture.events(channel, 5);

        // The payment row carries the tendered 150 and change 50, while the receipt carries its
        // total of 100 and one sale.
        assertEquals(Arrays.asList("SALE 2001 100 1 Иванов CASH 150 50"), query("select r.type, r.transaction_id, r.amount, r.sales_count, c.name, p.type, p.amount, p.change_amount"
                + " from receipts r join cashiers c on c.id = r.cashier_id join payments p on p.id = r.payment_id where r.channel_id = ?", channel));
        assertEquals(Arrays.asList("Молоко ART-1 2 50 100 1"), query("select s.product_name, s.article, s.sale_count, s.price, s.amount, s.position_no"
                + " from sales s join receipts r on r.id = s.receipt_id where r.channel_id = ?", channel));
        // Only the login is logged outside a receipt, so its receipt_id is null.
        assertEquals(Arrays.asList("LOGIN f", "NEW_SAL_REC t", "SALE_REG t", "CASH_PAYMENT t", "REC_CLOSE t"),
                query("select type, receipt_id is not null from events where channel_id = ? order by id", channel));
    }

    @Test
    public void cameraRecordsTheReceiptAndTitlesEachEvent() throws Exception {
        ChannelFixture fixture = new ChannelFixture();
        String channel = fixture.addChannel("FRONTOL", "tcp:7112", false);
        ChannelFixture.send(7112, receipt(new Date()).getBytes("windows-1251"));
        fixture.events(channel, 5);

        List<String> camera = new ArrayList<String>();
        for (String call : fixture.camera)
            camera.add(call.replaceAll("\\d\\d:\\d\\d:\\d\\d ", ""));
        assertEquals(Arrays.asList("<font color=\"#00FF00\">Вход кассира: Иванов</font>",
                "recording true", "clear", "<font color=\"#00FF00\">Чек продажи</font>",
                "<font color=\"#00FF00\">Продажа: поз. 1, ART-1 Молоко, кол-во 2, сумма 100</font>",
                "<font color=\"#00FF00\">Оплата наличными: 150, сдача 50</font>",
                "recording false", "<font color=\"#00FF00\">Закрытие чека</font>"), camera);
    }

    @Test
    public void cleanupDeletesWhatIsOlderThanTheDepth() throws Exception {
        Date now = new Date();
        String soon = new SimpleDateFormat("H:mm:ss").format(new Date(now.getTime() + 2000));
        ChannelFixture fixture = new ChannelFixture(soon, 5);
        String channel = fixture.addChannel("FRONTOL", "tcp:7113", true);
        // Ten days back, which is past the five-day depth.
        Date old = new Date(now.getTime() - 10 * 24 * 3600 * 1000L);
        // the tray opened today after the old receipt belongs to no receipt, so the receipt can go
        ChannelFixture.send(7113, (receipt(old) + line(now, "Открытие ящика")).getBytes("windows-1251"));
        // The old receipt's five events plus today's tray opening.
        fixture.events(channel, 6);
        Thread.sleep(4000);

        assertEquals(Arrays.asList("TRAY_OPEN"), query("select type from events where channel_id = ?", channel));
        assertEquals(0, query("select id from receipts where channel_id = ?", channel).size());
        // No sale in the whole table, across every channel, may remain older than five days.
        assertEquals(Arrays.asList("0"), query("select count(*) from sales where reg_time < now() - interval '5 days' and article <> ?", ""));
    }

    @Test
    public void removedLoggerTrimsItsLogNoMore() throws Exception {
        // Uses a depth of two days, and the row inserted below is three days old, so it would be
        // trimmed if the logger still ran the cleanup.
        String soon = new SimpleDateFormat("H:mm:ss").format(new Date(System.currentTimeMillis() + 2000));
        ChannelFixture fixture = new ChannelFixture(soon, 2);
        fixture.application.removeLogger("test-log");
        // A channel id unique to this run, so rows from other runs cannot change the count.
        String channel = "removed-log-" + System.currentTimeMillis();
        query("insert into events (id, type, channel_id, event_time, succesful)"
                + " values (nextval('hibernate_sequence'), 'TRAY_OPEN', ?, now() - interval '3 days', true) returning id", channel);
        Thread.sleep(4000);

        assertEquals(1, query("select id from events where channel_id = ?", channel).size());
    }

    @Test
    public void channelRemovedWhileItsLoggerIsAwayStaysGone() throws Exception {
        ChannelFixture fixture = new ChannelFixture();
        String channel = fixture.addChannel("FRONTOL", "tcp:7114", false);
        // The channel is removed while no logger is attached. Re-adding the logger must not bring
        // it back.
        fixture.application.removeLogger("test-log");
        fixture.application.removeChannel(channel);
        fixture.application.addLogger(fixture.log);

        assertFalse(fixture.application.getChannels().contains(channel));
    }
}
