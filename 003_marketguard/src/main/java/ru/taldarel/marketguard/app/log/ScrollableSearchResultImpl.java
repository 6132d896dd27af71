/*
 * Pages through event search results by holding a SearchTemplate, an offset and a page size, and
 * asking LogReaderImpl for each page. Every move sets the offset first; performSearch then
 * recounts the matches and reloads the page into the events and receipts lists. Each navigation
 * method returns whether the new page holds any events.
 */
package ru.taldarel.marketguard.app.log;

import java.util.ArrayList;
import java.util.List;

import ru.taldarel.marketguard.app.bean.event.EventImpl;
import ru.taldarel.marketguard.app.bean.receipt.ReceiptImpl;
import ru.taldarel.marketguard.bean.event.Event;
import ru.taldarel.marketguard.bean.receipt.Receipt;
import ru.taldarel.marketguard.log.ScrollableSearchResult;
import ru.taldarel.marketguard.log.SearchTemplate;

public class ScrollableSearchResultImpl implements ScrollableSearchResult {

    /**
     * The same list instances are cleared and refilled on every search, so a list returned by
     * getEvents or getReceipts changes after any page move.
     */
    private List<Event> events = new ArrayList<Event>();
    private List<Receipt> receipts = new ArrayList<Receipt>();

    private int offset;
    private int currentPageSize;
    private int totalResultsCount;
    private int pageSize;
    
    private LogReaderImpl reader;
    private SearchTemplate template;

    public ScrollableSearchResultImpl(LogReaderImpl reader, SearchTemplate
            template, int pageSize) {
        super();
        this.pageSize = pageSize;
        this.reader = reader;
        this.template = template;

        offset = 0;
        currentPageSize = 0;

        performSearch();
    }

    public boolean first() {
        offset = 0;
        performSearch();
        return currentPageSize!=0;
    }

    public List<Event> getEvents() {
        return events;
    }

    public int getHighIndex() {
        // Exclusive upper bound: offset 20 with 7 events on the page gives 27.
        return offset+currentPageSize;
    }

    public int getLowIndex() {
        return offset;
    }

    public int getMatchesCount() {
        return totalResultsCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Receipt> getReceipts() {
        return receipts;
    }

    public boolean last() {

        // With 25 matches and a page size of 10, the remainder is 5 and the offset becomes 20; 30
        // matches also give 20; 0 matches give -10, which is clamped to 0.
        if( totalResultsCount % pageSize == 0) {
            offset = totalResultsCount - pageSize;
        } else {
            offset = totalResultsCount / pageSize * pageSize;
        }
        if (offset<0)
            offset = 0;

        performSearch();
        return currentPageSize!=0;
    }

    public boolean next() {
        // Not bounded: moving past the last page keeps the larger offset, leaves the lists empty
        // and returns false.
        offset += pageSize;
        performSearch();
        return currentPageSize != 0;
    }

    public boolean previous() {
        offset -= pageSize;
        if (offset<0)
            offset = 0;
        performSearch();
        return currentPageSize != 0;
    }

    public boolean scroll(int page) {
        // Pages are zero-based and clamped to the last full window: page 5 with page size 10 and
        // 25 matches gives 50, which is cut to 15, so the page shows events 16 to 25.
        offset = pageSize*page;
        if (offset<0)
            offset = 0;
        if (offset>totalResultsCount-pageSize)
            offset = totalResultsCount-pageSize;
        if (offset<0)
            offset = 0;
        performSearch();
        return currentPageSize != 0;
    }

    /**
     * Only stores the offset, which next and previous then start from; nothing is reloaded until
     * the next navigation call.
     */
    public void setLowIndex(int offset) {
        this.offset =offset;
    }

    private void fetchMatchesCount() {
        totalResultsCount = reader.getMatchesCount(template);
    }

    private void performSearch() {
        // The count is fetched again for every page, so the total reflects rows added or trimmed
        // since the last move.
        fetchMatchesCount();
        List<EventImpl> list = reader.search(template,offset,pageSize);
        events.clear();
        receipts.clear();

        for( EventImpl e : list ) {
            events.add(e);
            ReceiptImpl r = e.getReceipt();

            // Several events on a page can share one receipt; contains keeps each receipt once, in
            // order of first appearance.
            if(r!=null && !receipts.contains(r)) {
                receipts.add(r);
            }
        }

        currentPageSize = events.size();

    }



}
