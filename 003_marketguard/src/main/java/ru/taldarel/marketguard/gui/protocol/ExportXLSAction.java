/*
 * Exports the given events to an Excel .xls file chosen by the user. perform shows a save dialog
 * and builds an Apache POI workbook. Its one sheet holds a header row and one row per event (time,
 * channel, cashier name, event name), and the workbook is then written to the chosen path. The
 * folder of the last chosen file is kept in a static field so the next dialog opens there.
 */
package ru.taldarel.marketguard.gui.protocol;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.IndexedColors;

import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.gui.MainFrameMessages;

public class ExportXLSAction implements EventProtocolAction {

    /**
     * Shared by all instances for the life of the class; empty means no export has been made yet,
     * and the chooser opens in its default folder.
     */
    private static String lastExportPath = "";


    @Override
    public boolean canRun(Event[] events) {
        // Null or empty input makes the action unavailable.
        if(events==null || events.length==0)
            return false;

        return true;
    }

    @Override
    public String getName() {
        return ProtocolMessages.Export_Into_Excel;
    }

    @Override
    public void perform(Event[] events) {

        JFileChooser fileChooser = null;
        if(lastExportPath.isEmpty())
            fileChooser = new JFileChooser();
        else
            fileChooser = new JFileChooser(lastExportPath);

        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        fileChooser.setFileFilter(new FileNameExtensionFilter(ExportXLSMessages.XLS_Files, "xls"));

        // Cancel or closing the dialog returns without writing anything.
        int buttonIndex = fileChooser.showSaveDialog(null);
        if(buttonIndex!=JFileChooser.APPROVE_OPTION)
            return;

        String pathname = fileChooser.getSelectedFile().getPath();
        // The folder is remembered as soon as a file is approved, before the workbook is built or
        // written.
        lastExportPath = fileChooser.getSelectedFile().getParentFile().getPath();

        // форматтер даты+времени
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss");



        // создаётся новый файл формата XLS
        HSSFWorkbook workbook = new HSSFWorkbook();

        // создание страницы
        HSSFSheet sheet = workbook.createSheet(ExportXLSMessages.Search_Results);

        // стиль для выравнивания по центру
        HSSFCellStyle centerStyle = workbook.createCellStyle();
        centerStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER_SELECTION);

        // создание строки
        HSSFRow headerRow = sheet.createRow(0);

        // создание ячейки
        HSSFCell timeHeaderCell = headerRow.createCell(0);
        timeHeaderCell.setCellValue(new HSSFRichTextString(ExportXLSMessages.Time));
        timeHeaderCell.setCellStyle(centerStyle);

        HSSFCell channelHeaderCell = headerRow.createCell(1);
        channelHeaderCell.setCellStyle(centerStyle);
        channelHeaderCell.setCellValue(new HSSFRichTextString(ExportXLSMessages.Channel));

        HSSFCell cashierHeaderCell = headerRow.createCell(2);
				cashierHeaderCell.setCellStyle(centerStyle);
				cashierHeaderCell.setCellValue(new HSSFRichTextString(ExportXLSMessages.Cashier));

        HSSFCell eventHeaderCell = headerRow.createCell(3);
				eventHeaderCell.setCellStyle(centerStyle);
				eventHeaderCell.setCellValue(new HSSFRichTextString(ExportXLSMessages.Event));

        // размеры колонок
        sheet.setColumnWidth(0, 4000);
        sheet.setColumnWidth(1, 4000);
        sheet.setColumnWidth(2, 4000);
        sheet.setColumnWidth(3, 10000);


        // стиль шапки
        HSSFCellStyle headerStyle = workbook.createCellStyle();
        headerStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        headerStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        headerStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
        headerStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
        headerStyle.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        headerStyle.setTopBorderColor(IndexedColors.BLACK.getIndex());
        headerStyle.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        headerStyle.setRightBorderColor(IndexedColors.BLACK.getIndex());
        headerStyle.setFillForegroundColor(IndexedColors.GREY_40_PERCENT.getIndex());
        headerStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
        HSSFFont font = workbook.createFont();
        font.setFontHeightInPoints((short) 11);
        headerStyle.setFont(font);
        // setCellStyle replaces the style a cell holds, so these calls swap centerStyle for the
        // bordered, filled header style on all four header cells.
        timeHeaderCell.setCellStyle(headerStyle);
        channelHeaderCell.setCellStyle(headerStyle);
        cashierHeaderCell.setCellStyle(headerStyle);
        eventHeaderCell.setCellStyle(headerStyle);

        // стиль текста
        HSSFCellStyle cellStyleText = workbook.createCellStyle();
        cellStyleText.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        cellStyleText.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        cellStyleText.setBorderRight(HSSFCellStyle.BORDER_THIN);
        cellStyleText.setBorderTop(HSSFCellStyle.BORDER_THIN);
        cellStyleText.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        cellStyleText.setTopBorderColor(IndexedColors.BLACK.getIndex());
        cellStyleText.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        cellStyleText.setRightBorderColor(IndexedColors.BLACK.getIndex());

        // стиль даты
        HSSFCellStyle cellStyleDate = workbook.createCellStyle();
        cellStyleDate.setBorderBottom(HSSFCellStyle.BORDER_THIN);
        cellStyleDate.setBorderLeft(HSSFCellStyle.BORDER_THIN);
        cellStyleDate.setBorderRight(HSSFCellStyle.BORDER_THIN);
        cellStyleDate.setBorderTop(HSSFCellStyle.BORDER_THIN);
        cellStyleDate.setBottomBorderColor(IndexedColors.BLACK.getIndex());
        cellStyleDate.setTopBorderColor(IndexedColors.BLACK.getIndex());
        cellStyleDate.setLeftBorderColor(IndexedColors.BLACK.getIndex());
        cellStyleDate.setRightBorderColor(IndexedColors.BLACK.getIndex());
        HSSFDataFormat dataFormat = workbook.createDataFormat();
        cellStyleDate.setDataFormat(dataFormat.getFormat("#,##0.00"));


        // i is incremented before the row is created, so the first event goes to row 1, just under
        // the header, and event k to row k.
        int i = 0;
        for(Event event: events) {
            i++;

            // создание строки
            HSSFRow row = sheet.createRow(i);

            // ячейка с датой
            HSSFCell cellDate = row.createCell(0);
            // The time is written as text in day-month-two-digit-year and 24-hour form, so the
            // spreadsheet sees a string, not a date value.
            String time = dateFormat.format(event.getTime());
            cellDate.setCellValue(new HSSFRichTextString(time));
            cellDate.setCellStyle(cellStyleDate);

            // канал
            HSSFCell cellChannel = row.createCell(1);
            cellChannel.setCellStyle(cellStyleText);
            cellChannel.setCellValue(new HSSFRichTextString(event.getChannelId()));

            // кассир
            HSSFCell cellCashier = row.createCell(2);
						cellCashier.setCellStyle(cellStyleText);
						Cashier cashier = event.getCashier();
						// Without a cashier the cell stays empty but still gets the bordered
						// style.
						if(cashier!=null)
							cellCashier.setCellValue(new HSSFRichTextString(cashier.getName()));

						// событие
            HSSFCell cellEvent = row.createCell(3);
            cellEvent.setCellValue(new HSSFRichTextString(event.getName()));
            cellEvent.setCellStyle(cellStyleText);
        }


        FileOutputStream fileOut;
		try {
			
			// The extension is added when missing, so a name typed without it still ends in .xls.
			if(!pathname.endsWith(".xls")) {
				pathname += ".xls";
			}

			fileOut = new FileOutputStream(pathname);

			// finally closes the stream even when writing fails.
			try {
				workbook.write(fileOut);
			}finally {
				fileOut.close();
			}

		} catch (IOException e) {
			// A file that cannot be written (no rights, a locked file, a full disk) is reported.
			JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), MainFrameMessages.Error+".", JOptionPane.ERROR_MESSAGE);
		}
    }
}
