/*
 * Takes raw MINA messages, decodes them as text, splits the text into lines and cuts each line
 * into fixed-width fields. Numeric fields are converted, and the operation code chooses what
 * happens. Some codes call interpreter methods. Others fetch the interpreter's open receipt
 * builder and change it directly: adding or editing a sale, a line discount, a card payment or a
 * receipt discount. Over TCP, text that ends without a line end is held in the session between
 * reads and flushed when the session closes. Because messageReceived is overridden, the stream
 * path of the base class is never fed, and processStreamIo is left empty.
 */
package ru.taldarel.marketguard.device.setretail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.handler.stream.StreamIoHandler;
import org.springframework.beans.factory.DisposableBean;

import ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder;
import ru.taldarel.marketguard.workspace.receipt.SaleConstructor;
import ru.taldarel.marketguard.workspace.receipt.SaleEditor;

/**
 * MINA handler that parses fixed-width IBM866 text records, one a line, and routes them to the
 * interpreter by operation code.
 */
public class StreamHandler
        extends StreamIoHandler
        implements
            DisposableBean {

    /**
     * The attribute is stored per session, so held-over text from two connections never mixes.
     */
    private static final String LEFTOVER = "setretail.leftover";

    /**
     * Every session handled here shares this one interpreter and its single open receipt.
     */
    private SetRetailInterpreter interpreter;

    public void setInterpreter(SetRetailInterpreter interpreter) {
        this.interpreter = interpreter;
    }

    @Override
    public void messageReceived(IoSession ioSession, Object message) {
        // Messages that are not IoBuffers are ignored.
        if (message instanceof IoBuffer) {
            IoBuffer ioBuffer = (IoBuffer) message;

            try {
                // Records are in the IBM866 code page; decoding with another charset would garble
                // Cyrillic names. Over TCP a read may end inside a record: the text after the last
                // line end waits in the session for the next read; a datagram is whole.
                byte[] bytes = new byte[ioBuffer.remaining()];
                ioBuffer.get(bytes);
                // The first read of a session gets "" as the default leftover.
                String text = ioSession.getAttribute(LEFTOVER, "") + new String(bytes, "IBM866");
                // For "AAA\nBB", the last '\n' is at 3 and there is no '\r', so end is 4. "AAA\n"
                // is processed and "BB" waits. With no line end at all, end is max(-1,-1)+1 = 0
                // and everything waits. For a trailing "\r\n", the '\n' is later, so both
                // characters go with the processed text.
                int end = ioSession.getTransportMetadata().isConnectionless() ? text.length()
                        : Math.max(text.lastIndexOf('\n'), text.lastIndexOf('\r')) + 1;
                ioSession.setAttribute(LEFTOVER, text.substring(end));
                // readLine accepts "\n", "\r" or "\r\n" as a line end, so any of them ends a
                // record.
                BufferedReader bufferedReader = new BufferedReader(new StringReader(text.substring(0, end)));

                String row = null;

                do {
                    row = bufferedReader.readLine();

                    if (row == null) {
                        break;
                    }

                    // Fixed-width record: each field is cut out by its length
                    int offset = 0, length;

                    length = 3;
                    String sourceCode = field(row, offset, length);
                    offset += length;

                    length = 6;
                    String cashRegisterNumber = field(row, offset, length);
                    offset += length;

                    length = 4;
                    String operationCodeStr = field(row, offset, length);
                    offset += length;

                    length = 20;
                    String operationExplanation = field(row, offset, length);
                    offset += length;

                    length = 30;
                    String cashierFullName = field(row, offset, length);
                    offset += length;

                    length = 10;
                    String receiptNumber = field(row, offset, length);
                    offset += length;

                    length = 3;
                    String goodsNumberStr = field(row, offset, length);
                    offset += length;

                    length = 13;
                    String barcode = field(row, offset, length);
                    offset += length;

                    length = 30;
                    String goodsSeries = field(row, offset, length);
                    offset += length;

                    length = 30;
                    String productName = field(row, offset, length);
                    offset += length;

                    length = 15;
                    String priceStr = field(row, offset, length);
                    offset += length;

                    length = 15;
                    String countStr = field(row, offset, length);
                    offset += length;

                    length = 15;
                    String summStr = field(row, offset, length);
                    offset += length;

                    length = 15;
                    String cardPaymentStr = field(row, offset, length);
                    offset += length;

                    length = 3;
                    String cardTypeStr = field(row, offset, length);
                    offset += length;

                    length = 20;
                    String cardNumber = field(row, offset, length);
                    offset += length;

                    length = 15;
                    String discountSummStr = field(row, offset, length);
                    offset += length;

                    length = 15;
                    // This is the last field, so offset is not advanced.
                    String currentReceiptDiscount = field(row, offset, length);

                    // All data parsed. Convert string to data types

                    Date now = Calendar.getInstance().getTime();

                    // NumberUtils returns the default for blank or unparsable text. A blank
                    // operation code becomes -1 and falls to the default branch, and a blank goods
                    // number becomes -1. Float.parseFloat is used underneath, so "12.50" parses
                    // and "12,50" gives 0.
                    int operationCode = NumberUtils.toInt(operationCodeStr, -1);
                    float price = NumberUtils.toFloat(priceStr, 0f);
                    float count = NumberUtils.toFloat(countStr, 0f);
                    int goodsNumber = NumberUtils.toInt(goodsNumberStr, -1);
                    float summ = NumberUtils.toFloat(summStr, 0f);
                    float discountSumm = NumberUtils.toFloat(discountSummStr, 0f);
                    // paid is taken from the card-payment column and is used both for card payment
                    // and to work out the cash change.
                    float paid = NumberUtils.toFloat(cardPaymentStr, 0f);
                    float discount = NumberUtils.toFloat(currentReceiptDiscount, 0f);

                    // Interprete table

                    switch (operationCode) {
                        case 3:
                            interpreter.cashierLogin(cashierFullName);
                            break;
                        case 4:
                            interpreter.newSaleReceipt(receiptNumber);
                            break;
                        case 5:
                            interpreter.closeReceipt();
                            break;
                        case 6:
                            GoodsReceiptBuilder currentBuilder = interpreter.getGoodsReceiptBuilder();

                            if (currentBuilder == null) {

                                break;
                            }

                            SaleConstructor saleConstructor = currentBuilder.createSale();
                            // The amount is computed as price times count rather than read from
                            // the sum column: price 12.5 and count 2 give 25.
                            saleConstructor.setAmount(price * count);
                            saleConstructor.setArticle(barcode);
                            saleConstructor.setCount(count);
                            saleConstructor.setDiscount(discountSumm);
                            saleConstructor.setPrice(price);
                            saleConstructor.setProductName(productName);

                            // The goods number from the record is passed as the sale's position.
                            currentBuilder.addSale(now, goodsNumber, saleConstructor.getSale());
                            break;
                        case 12:
                            GoodsReceiptBuilder countBuilder = interpreter.getGoodsReceiptBuilder();

                            if (countBuilder == null) {

                                break;
                            }

                            // Codes 12, 15, 18 and 19 address the sale by the goods number in the
                            // record, not by the product-name search that SetRetailInterpreter
                            // uses.
                            SaleEditor countEditor = countBuilder.editSale(now, goodsNumber);
                            countEditor.editCount(count, summ, discountSumm);
                            countEditor.commitChanges();
                            break;
                        case 15:
                            GoodsReceiptBuilder priceBuilder = interpreter.getGoodsReceiptBuilder();

                            if (priceBuilder == null) {

                                break;
                            }

                            SaleEditor priceEditor = priceBuilder.editSale(now, goodsNumber);
                            priceEditor.editPrice(price, summ, discountSumm);
                            priceEditor.commitChanges();
                            break;
                        case 18:
                            GoodsReceiptBuilder cancelBuilder = interpreter.getGoodsReceiptBuilder();

                            if (cancelBuilder == null) {

                                break;
                            }

                            SaleEditor cancelEditor = cancelBuilder.editSale(now, goodsNumber);
                            cancelEditor.cancel();
                            cancelEditor.commitChanges();
                            break;
                        case 19:
                            GoodsReceiptBuilder discountBuilder = interpreter.getGoodsReceiptBuilder();

                            if (discountBuilder == null) {

                                break;
                            }
                            SaleEditor discountEditor = discountBuilder.editSale(now, goodsNumber);
                            discountEditor.applyDiscount(discountSumm);
                            discountEditor.commitChanges();
                            break;
                        case 25: // аннулировать (после открытия дня)
                            interpreter.cancelReceipt();

                            break;
                        case 31: // безналичный расчет текущего чека
                            GoodsReceiptBuilder cardBuilder = interpreter.getGoodsReceiptBuilder();

                            if (cardBuilder == null) {

                                break;
                            }

                            // Passes the card-payment column and the card number to the open
                            // receipt.
                            cardBuilder.cardPayment(now, paid, cardNumber);
                            break;
                        case 35: // скидка
                            GoodsReceiptBuilder receiptDiscountBuilder = interpreter.getGoodsReceiptBuilder();

                            if (receiptDiscountBuilder == null) {

                                break;
                            }

                            // Goes straight to the builder, so a zero discount is applied as zero
                            // instead of cancelling the discount as interpreter.receiptDiscount
                            // would.
                            receiptDiscountBuilder.applyDiscount(now, discount);
                            break;
                        case 37: // оплата наличными
                            // The change is summ minus the card column: summ 100 and card 30 pass
                            // change 70.
                            interpreter.cashPayment(summ, summ - paid);
                            break;
                        case 46:
                            interpreter.newReturnReceipt(receiptNumber);
                            break;
                        case 47:
                            // Code 47 closes the receipt in the same way as code 5, whether the
                            // open receipt is a sale or a return.
                            interpreter.closeReceipt();
                            break;
                        case 52: // скидка/наценка на чек
                            // Handled like code 35: a zero value is applied rather than cancelled.
                            if (interpreter.getGoodsReceiptBuilder() != null) {
                                interpreter.getGoodsReceiptBuilder().applyDiscount(now, discount);
                            }
                            break;
                        case 205:
                            interpreter.reinforcement(receiptNumber);
                            break;
                        case 206:
                            interpreter.encashment(receiptNumber);
                            break;
                        case 209:
                            interpreter.xreport();
                            break;
                        case 210:
                            interpreter.zreport();
                            break;
                        // Unknown codes, including the -1 used for a blank code, are ignored.
                        default:
                            break;
                    }
                } while (row != null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sessionClosed(IoSession ioSession) throws Exception {
        // A last record sent without a line end ends with the connection.
        messageReceived(ioSession, IoBuffer.wrap(new byte[] {'\n'}));
        super.sessionClosed(ioSession);
    }

    public void destroy() throws Exception {
        tryCloseSession();
    }

    private void tryCloseSession() {

    }

    private static String field(String row, int offset, int length) {
        if (offset >= row.length()) {
            return "";
        }
        // Fields are padded with spaces, so trimming lets " 3" parse as 3 and lets names match
        // without padding.
        return row.substring(offset, Math.min(row.length(), offset + length)).trim();
    }

    @Override
    protected void processStreamIo(IoSession ioSession, InputStream inputStream, OutputStream outputStream) {

    }
}
