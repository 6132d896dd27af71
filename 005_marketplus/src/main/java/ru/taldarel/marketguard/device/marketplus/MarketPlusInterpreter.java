/*
 * Turns MARKET+ text frames into workspace events. Each line is split on colons, and field 0 gives
 * the opcode. The switch maps that opcode to cashier login or logout, session start or end, cash
 * tray opening, receipt opening, item lines, discounts, cancellations, payment and closing. The
 * current receipt builder and a pending payment collector persist between calls, so order matters:
 * an opening frame creates the builder that later item and closing frames act on, and a payment
 * frame must come before the closing frame. Each event is stamped with the local time of
 * processing.
 */
package ru.taldarel.marketguard.device.marketplus;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import ru.taldarel.marketguard.bean.receipt.GoodsReceipt;
import ru.taldarel.marketguard.bean.receipt.Sale;
import ru.taldarel.marketguard.workspace.Workspace;
import ru.taldarel.marketguard.workspace.receipt.GoodsReceiptBuilder;
import ru.taldarel.marketguard.workspace.receipt.SaleConstructor;
import ru.taldarel.marketguard.workspace.receipt.SaleEditor;

/**
 * Интерпретатор команд протокола МАРКЕТ+.
 *
 */
public class MarketPlusInterpreter
{
    /**
     * Receipt being built; replaced by each opening frame (10, 24, 16, 26) and null before the
     * first, so receipt frames arriving earlier are ignored.
     */
    private GoodsReceiptBuilder builder;
    private Workspace workspace;
    /**
     * Records whether a login was seen, so an opening frame logs in its cashier only when nobody
     * is logged in.
     */
    private boolean hasCashier;
    /**
     * Pending payment from frame 14, consumed and cleared by frame 25.
     */
    private CashPaymentCollector collector;

    public MarketPlusInterpreter()
    {
        hasCashier = false;
    }

    /**
     * Задаёт рабочее пространство.
     *
     * @param workspace
     */
    public void setWorkspace(final Workspace workspace)
    {
        this.workspace = workspace;
    }

    /**
     * Задаёт режим использования времени, указанного в полученных данных.
     *
     * @param useTime
     */
    public void setUseSourceTime(boolean useTime)
    {
    }

    /**
     * Обрабатывает сообщение.
     * @param message
     */
    public void process(final String message)
    {
        // Empty fields are kept so positions stay fixed: "11::A1:Milk:1,50:2:3,00" yields index 2
        // "A1" and index 6 "3,00"; a frame shorter than a field a case reads throws
        // ArrayIndexOutOfBoundsException.
        String[] frameParts = StringUtils.splitPreserveAllTokens(message, ':');
        // A non-numeric opcode throws NumberFormatException out of process; unknown numbers reach
        // the default branch and do nothing.
        int opcode = Integer.valueOf(StringUtils.trim(frameParts[0]));
        Date now = Calendar.getInstance().getTime();
        switch (opcode)
        {
            case 1:
                // casher login
                workspace.cashierLogin(now, frameParts[3]);
                hasCashier = true;
                break;

            case 2:
                // casher logout
                workspace.cashierLogout(now, frameParts[3]);
                hasCashier = false;
                break;

            case 5:
                workspace.workingSessionStarted(now);
                break;

            case 6:
                workspace.workingSessionFinished(now);
                break;

            case 9:
                workspace.cashTrayOpened(now);
                break;

            case 10:
            case 24:
                // An opening frame carrying a cashier name while nobody is logged in performs an
                // implicit login first; a blank name skips it.
                String cashier = StringUtils.trim(frameParts[3]);
                if (!hasCashier && !cashier.isEmpty())
                {
                    workspace.cashierLogin(now, cashier);
                    hasCashier = true;
                }
                // Field 2 is passed untrimmed here, unlike in the return-receipt branch.
                builder = workspace.newSaleReceipt(now, frameParts[2]);
                break;

            case 11:
            case 17:
                if (builder != null)
                {
                    SaleConstructor sale = builder.createSale();
                    sale.setArticle(StringUtils.trim(frameParts[2]));
                    sale.setProductName(StringUtils.trim(frameParts[3]));
                    // Fields 4 to 6 are price, count and amount; commas become dots, so " 12,50 "
                    // becomes "12.50" and parses to 12.5.
                    String price = prepareNumeric(frameParts[4]);
                    String count = prepareNumeric(frameParts[5]);
                    String amount = prepareNumeric(frameParts[6]);
                    sale.setPrice(Float.valueOf(price));
                    sale.setCount(Float.valueOf(count));
                    sale.setAmount(Float.valueOf(amount));
                    builder.addSale(now, -1, sale.getSale());
                }
                break;

            case 12:
                if (builder != null)
                {
                    float discount = Float.valueOf(prepareNumeric(frameParts[2]));
                    // The discount goes through an editor on the most recent line; if the builder
                    // returns no editor, the frame has no effect.
                    SaleEditor editor = builder.editLastSale(now);
                    // В этом блоке обрабатывается скидка
                    // расчитанная для каждой количественной позиции
                    if (editor != null)
                    {
                        editor.applyDiscount(discount);

                        // Данная комманда применяя скидку
                        // обновляет итоговую цену
                        editor.commitChanges();
                    }
                }
                break;

            case 13:
                if (builder != null)
                {
                    float discount = Float.valueOf(prepareNumeric(frameParts[2]));
                    // Frame 13 passes its discount to the builder itself rather than to a single
                    // line.
                    builder.applyDiscount(now, discount);
                }
                break;

            case 14:
                if (builder != null)
                {
                    // внесение средств
                    float paid = Float.valueOf(prepareNumeric(frameParts[6]));
                    // A new collector replaces any earlier one, so only the last frame 14 before
                    // closing counts.
                    collector = new CashPaymentCollector();
                    collector.payment = paid;
                }
                break;

            case 15:
                if (collector != null)
                {
                    // Frame 15 only updates a collector already opened by frame 14.
                    collector.required = Float.valueOf(prepareNumeric(frameParts[6]));
                }
                break;

            case 16:
            case 26:
                // чек возврата
                builder = workspace.newReturnReceipt(now, StringUtils.trim(frameParts[2]));
                break;

            case 18:
                if (builder != null)
                {
                    GoodsReceipt receipt = (GoodsReceipt) builder.getReceipt();
                    String article = StringUtils.trim(frameParts[2]);
                    String productName = StringUtils.trim(frameParts[3]);
                    String price = prepareNumeric(frameParts[4]);
                    String count = prepareNumeric(frameParts[5]);
                    String amount = prepareNumeric(frameParts[6]);
                    float fprice = Float.valueOf(price);
                    float fcount = Float.valueOf(count);
                    float famount = Float.valueOf(amount);
                    // The first line whose article, name, price, amount and count all equal the
                    // frame's values is cancelled; floats are compared exactly, so "1,50" and
                    // "1.50" both match 1.5, and nothing happens if no line matches.
                    int positions = receipt.getSalesCount();
                    for (int i = 0; i < positions; i++)
                    {
                        Sale sale = receipt.getSaleAt(i);
                        if (StringUtils.equals(sale.getArticle(), article) &&
                                StringUtils.equals(sale.getProductName(), productName) &&
                                sale.getPrice() == fprice &&
                                sale.getAmount() == famount &&
                                sale.getCount() == fcount)
                        {
                            builder.cancelSale(now, sale.getPosition());
                            break;
                        }
                    }
                }
                break;

            case 19:
                if (builder != null)
                {
                    // The break is inside the if: when there is no receipt, control falls through
                    // into case 20, whose builder check also fails.
                    builder.setCanceled(now);
                    break;
                }

            case 20:
                if (builder != null)
                {
                    String count = prepareNumeric(frameParts[5]);
                    String amount = prepareNumeric(frameParts[6]);
                    float fcount = Float.valueOf(count);
                    float famount = Float.valueOf(amount);
                    SaleEditor editor = builder.editLastSale(now);
                    if (editor != null)
                    {
                        // Count and amount of the last line are replaced with fields 5 and 6.
                        editor.editCount(fcount, famount, 0);
                        editor.commitChanges();
                    }
                }
                break;

            case 22:
                if (builder != null)
                {
                    builder.setPostponed(now);
                }
                break;

            case 25:
                if (builder != null)
                {
                    // закрытие фискального чека
                    float amount = Float.valueOf(prepareNumeric(frameParts[6]));
                    if (collector != null)
                    {
                        // Cash payment is recorded before completion, with the paid sum and the
                        // change (paid sum less the closing amount from field 6); the collector is
                        // then cleared so it cannot carry into the next receipt.
                        builder.cashPayment(now, collector.payment, collector.payment - amount);
                        collector = null;
                    }
                    // Without an earlier frame 14 the receipt is completed with no payment
                    // recorded.
                    builder.setComplete(now);
                }
                break;

            default:
                break;
        }
    }

    private String prepareNumeric(String value)
    {
        String result = StringUtils.trim(value);
        return result.replace(",", ".");
    }

    private class CashPaymentCollector
    {
        float required;
        float payment;
        float change;
    }
}
