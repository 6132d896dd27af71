/*
 * Builds a Swing control panel for filtering and searching events and hosts it in an SWT Shell
 * through the SWT_AWT bridge, so it can sit inside a native Win32 window. The filter combo,
 * FilterStorage and FilterEditor choose which events EventFrame shows, and two toggle buttons
 * switch EventFrame between live and archive mode. In archive mode, a tree of built-in and user
 * search templates opens modal TemplateEditor dialogs, and ArchiveView runs the chosen template.
 * Its paging buttons and position label are refreshed when its callbacks complete. Control
 * enablement is recomputed through updateSearch, updateFilterEditor and updateFilterButtons.
 */
package ru.taldarel.marketguard.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.RECT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import ru.taldarel.marketguard.app.bean.event.ActivityEventImpl;
import ru.taldarel.marketguard.app.bean.event.CardPaymentEventImpl;
import ru.taldarel.marketguard.app.bean.event.CashPaymentEventImpl;
import ru.taldarel.marketguard.app.bean.event.CashTrayOpenEventImpl;
import ru.taldarel.marketguard.app.bean.event.FRReportEventImpl;
import ru.taldarel.marketguard.app.bean.event.LoginEventImpl;
import ru.taldarel.marketguard.app.bean.event.LogoutEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewCancelationReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewEncashmentReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewExchangeReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewReinforcementReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewReturnReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewSaleEventImpl;
import ru.taldarel.marketguard.app.bean.event.NewSaleReceiptEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptCloseEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptDiscountApplyEventImpl;
import ru.taldarel.marketguard.app.bean.event.ReceiptDiscountCancelEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleProductPriceEditEventImpl;
import ru.taldarel.marketguard.app.bean.event.SaleProductsCountEditEventImpl;
import ru.taldarel.marketguard.app.bean.event.SubtotalEventImpl;
import ru.taldarel.marketguard.app.bean.event.SumTotalEventImpl;
import ru.taldarel.marketguard.app.bean.event.WorkingSessionFinishEventImpl;
import ru.taldarel.marketguard.app.bean.event.WorkingSessionStartEventImpl;
import ru.taldarel.marketguard.app.bean.event.XReportEventImpl;
import ru.taldarel.marketguard.app.bean.event.ZReportEventImpl;
import ru.taldarel.marketguard.app.factory.ChannelDisplaySettings;
import ru.taldarel.marketguard.app.log.SearchTemplateImpl;
import ru.taldarel.marketguard.bean.Cashier;
import ru.taldarel.marketguard.gui.archive.ArchiveView;
import ru.taldarel.marketguard.gui.archive.SearchTemplatesDialog;
import ru.taldarel.marketguard.gui.archive.TemplateStorage;
import ru.taldarel.marketguard.gui.archive.editor.EventByCardIdEditor;
import ru.taldarel.marketguard.gui.archive.editor.EventByCashierEditor;
import ru.taldarel.marketguard.gui.archive.editor.ReceiptByAmountEditor;
import ru.taldarel.marketguard.gui.archive.editor.ReceiptByProductNameEditor;
import ru.taldarel.marketguard.gui.archive.editor.ReceiptBySaleAmountEditor;
import ru.taldarel.marketguard.gui.archive.editor.ReceiptBySalesCountEditor;
import ru.taldarel.marketguard.gui.archive.editor.TemplateEditor;
import ru.taldarel.marketguard.gui.filter.Filter;
import ru.taldarel.marketguard.gui.filter.NullFilter;
import ru.taldarel.marketguard.gui.filter.UserFilter;
import ru.taldarel.marketguard.log.LogReader;
import ru.taldarel.marketguard.log.SearchTemplate;

/**
 * Owns the SWT shell and the Swing widget tree built in the constructor. Callers place it with
 * setLocation, setBounds or embed and show it with setVisible. setLogLocator must be called before
 * the Edit Templates popup item is used, because that handler reads channels and log readers from
 * the locator.
 */
public class LeftFrame
{
    private static final long serialVersionUID = 1L;

    /**
     * Root Swing panel placed in the embedded AWT frame; every control section is one row of its
     * GridBagLayout.
     */
    private JPanel contentPane;

    /**
     * Holds, in this order, the NullFilter for all events, the locked default UserFilter, then
     * every filter from storage. Its selection drives both eventFrame.applyFilter and the filter
     * editor.
     */
    private JComboBox filterCombo;

    private JButton saveButton;

    private JButton deleteButton;

    /**
     * Edits the selected UserFilter, or is given null when the selection is not a UserFilter.
     */
    private FilterEditor filterEditor;

    /**
     * Kept mutually exclusive with archiveSelector by the listeners in configureButtons, not by a
     * ButtonGroup.
     */
    private JToggleButton liveSelector;

    private JToggleButton archiveSelector;

    private JLabel searchTemplatesLabel;

    /**
     * Same JTree object as tree: makeTemplatesTree stores it in tree and also returns it for this
     * field.
     */
    private JTree searchTemplatesTree;

    private JButton searchButton;

    /**
     * The four paging buttons. updateSearch enables or disables them together, and
     * validateNavigationButtons then narrows them at the edges of the archive results.
     */
    private JButton moveForward;

    private JButton moveForward2;

    private JButton moveBackward;

    private JButton moveBackward2;

    /**
     * Shows the text from ArchiveView.getProgress and is the "position" card of
     * searchProgressPanel.
     */
    private JLabel positionLabel;

    /**
     * False until the first archive search completes. While it is false, the paging buttons and
     * position label stay disabled even in archive mode. No code here sets it back to false.
     */
    private boolean searchPerformed;

    private EventFrame eventFrame;

    /**
     * Source of saved UserFilter objects. The save and delete handlers write changes back with
     * setTemplates followed by flush.
     */
    private FilterStorage storage;

    /**
     * Locked default filter from makeDefaultFilter. addChannel and removeChannel keep its channel
     * list in step with the channels passed to this class.
     */
    private UserFilter defaultTemplate;

    private JTree tree;

    /**
     * Source of user search templates for the Custom folder. The SearchTemplatesDialog is given
     * this object, and the folder is rebuilt from it after the dialog closes.
     */
    private TemplateStorage userTemplatesStorage;

    private ImageIcon saveIcon;

    private ImageIcon deleteIcon;

    private ImageIcon searchIcon;

    /**
     * Composite created with SWT.EMBEDDED, which SWT_AWT.new_Frame requires; it hosts the AWT
     * frame.
     */
    private Composite root;

    private Shell shell;

    private Display display;

    /**
     * Card panel switching between the "position" label, the "progress" indeterminate bar and the
     * blank "stub" card through progressPanelLayout.
     */
    private JPanel searchProgressPanel;

    private CardLayout progressPanelLayout;

    /**
     * Set only through setLogLocator and null until then.
     */
    private LogLocator locator;

    /**
     * Folder node for user templates. Right-click on it or on one of its direct children is the
     * only way to get the edit menu.
     */
    private FolderNode custom;

    boolean performingSearch = false;

    /**
     * The storage objects and icons must exist before construct runs, since construct reads
     * filters from storage and puts the icons on buttons and tree leaves.
     */
    public LeftFrame(Display display, EventFrame eventFrame)
    {
        this.display = display;
        this.eventFrame = eventFrame;
        storage = new FilterStorage();
        userTemplatesStorage = new TemplateStorage();
        loadIcons();
        construct();
    }

    private void construct()
    {
        // here we construct two frames: shell frame and hosted AWT frame which
        // is put into the root SWT-composite

        shell = new Shell(display, SWT.NONE);
        // Clearing doit cancels every key event on the shell, so SWT performs no default handling
        // for keystrokes there.
        shell.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent e)
            {
                e.doit = false;
            }

            public void keyReleased(KeyEvent e)
            {
                e.doit = false;
            }
        });

        root = new Composite(shell, SWT.EMBEDDED);
        final Frame frame = SWT_AWT.new_Frame(root);
        // Same key-event cancellation for the embedding composite.
        root.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent e)
            {
                e.doit = false;
            }

            public void keyReleased(KeyEvent e)
            {
                e.doit = false;
            }
        });
        contentPane = new JPanel();
        frame.add(contentPane);

        contentPane.setLayout(new GridBagLayout());

        // main panel

        GridBagConstraints c = new GridBagConstraints();

        // Shared constraints: every row is column 0, stretched horizontally with 5-pixel insets.
        // Each section below advances gridy by one and changes only fill and weighty.
        c.fill = GridBagConstraints.HORIZONTAL;

        c.gridx = 0;
        c.gridy = 0;

        c.weightx = 1;
        c.weighty = 0;

        c.insets = new Insets(5, 5, 5, 5);

        // filter header

        JLabel filterHeader = new JLabel(LeftFrameMessages.Events_Filter);
        contentPane.add(filterHeader, c);

        // filter selector

        ++c.gridy;

        Box filterSelectorsBox = Box.createHorizontalBox();

        filterCombo = new JComboBox();
        // The NullFilter is added before loadFilters so that it is always the first item and the
        // initial selection.
        NullFilter nullTemplate = new NullFilter();
        nullTemplate.setName(LeftFrameMessages.All_Events);
        filterCombo.addItem(nullTemplate);
        loadFilters();
        filterSelectorsBox.add(filterCombo);

        filterSelectorsBox.add(Box.createHorizontalStrut(5));

        saveButton = new JButton(saveIcon);
        filterSelectorsBox.add(saveButton);

        filterSelectorsBox.add(Box.createHorizontalStrut(5));

        deleteButton = new JButton();
        deleteButton.setIcon(deleteIcon);
        filterSelectorsBox.add(deleteButton);

        contentPane.add(filterSelectorsBox, c);

        // filter editor

        c.gridy++;

        // The filter editor and the template tree are the only rows with vertical weight, 2 and 1,
        // so spare height is split two to one. For 300 extra pixels, the editor gets about 200 and
        // the tree about 100.
        c.weighty = 2;
        c.fill = GridBagConstraints.BOTH;

        filterEditor = new FilterEditor(eventFrame);
        contentPane.add(filterEditor, c);

        // operation modes

        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;

        c.gridy++;

        contentPane.add(new JLabel(LeftFrameMessages.Operation_Mode), c);

        c.gridy++;

        JPanel operationModesPanel = new JPanel(new GridLayout(1, 2, 5, 5));

        liveSelector = new JToggleButton(LeftFrameMessages.Live);
        operationModesPanel.add(liveSelector, c);

        archiveSelector = new JToggleButton(LeftFrameMessages.Archive);
        operationModesPanel.add(archiveSelector);
        contentPane.add(operationModesPanel, c);

        // search template selector

        ++c.gridy;

        searchTemplatesLabel = new JLabel(LeftFrameMessages.Search_Templates);
        contentPane.add(searchTemplatesLabel, c);

        ++c.gridy;

        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;

        searchTemplatesTree = makeTemplatesTree();
        contentPane.add(new JScrollPane(searchTemplatesTree), c);

        // play controls

        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;

        ++c.gridy;

        JPanel positionPanel = new JPanel(new BorderLayout());

        Box startBox = Box.createHorizontalBox();
        moveBackward2 = new JButton("<<");
        startBox.add(moveBackward2);
        startBox.add(Box.createHorizontalStrut(5));
        moveBackward = new JButton("<");
        startBox.add(moveBackward);
        startBox.add(Box.createHorizontalGlue());

        positionPanel.add(startBox, BorderLayout.WEST);

        // search progress panel

        searchProgressPanel = new JPanel();

        progressPanelLayout = new CardLayout();
        searchProgressPanel.setLayout(progressPanelLayout);

        positionLabel = new JLabel("", SwingConstants.CENTER); //$NON-NLS-1$
        positionLabel.setFont(positionLabel.getFont().deriveFont(Font.BOLD));
        searchProgressPanel.add(positionLabel, "position"); //$NON-NLS-1$

        Box progressBox = Box.createVerticalBox();
        progressBox.add(Box.createVerticalGlue());
        JProgressBar progressBar = new JProgressBar();
        progressBox.add(progressBar);
        progressBar.setIndeterminate(true);
        progressBox.add(Box.createVerticalGlue());

        searchProgressPanel.add(progressBox, "progress"); //$NON-NLS-1$
        searchProgressPanel.add(new JPanel(), "stub"); //$NON-NLS-1$
        // Starts on the blank card, matching the initial live mode, where neither position nor
        // progress is shown.
        progressPanelLayout.show(searchProgressPanel, "stub"); //$NON-NLS-1$

        searchProgressPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        positionPanel.add(searchProgressPanel, BorderLayout.CENTER);

        Box endBox = Box.createHorizontalBox();
        endBox.add(Box.createHorizontalGlue());
        moveForward = new JButton(">");
        endBox.add(moveForward);
        endBox.add(Box.createHorizontalStrut(5));
        moveForward2 = new JButton(">>");
        endBox.add(moveForward2);

        // The archive view is fetched once and captured by the four paging listeners below.
        final ArchiveView archive = eventFrame.getArchiveView();

        // Each paging listener shows the progress card, asks the archive view to move and passes a
        // callback. The callback refreshes controls through updateSearch, switches back to the
        // position card and lets validateNavigationButtons disable the buttons that cannot move
        // further. updateSearch must run first because it re-enables all four buttons.
        moveBackward2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                progressPanelLayout.show(searchProgressPanel, "progress"); //$NON-NLS-1$
                archive.first(new Runnable()
                {
                    public void run()
                    {
                        updateSearch();
                        progressPanelLayout.show(searchProgressPanel, "position"); //$NON-NLS-1$
                        validateNavigationButtons();
                    }
                });
            }
        });
        moveBackward.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                progressPanelLayout.show(searchProgressPanel, "progress"); //$NON-NLS-1$
                archive.previous(new Runnable()
                {
                    public void run()
                    {
                        updateSearch();
                        progressPanelLayout.show(searchProgressPanel, "position"); //$NON-NLS-1$
                        validateNavigationButtons();
                    }
                });
            }
        });

        moveForward.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                progressPanelLayout.show(searchProgressPanel, "progress"); //$NON-NLS-1$
                archive.next(new Runnable()
                {
                    public void run()
                    {
                        updateSearch();
                        progressPanelLayout.show(searchProgressPanel, "position"); //$NON-NLS-1$
                        validateNavigationButtons();
                    }
                });
            }
        });

        moveForward2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                progressPanelLayout.show(searchProgressPanel, "progress"); //$NON-NLS-1$
                archive.last(new Runnable()
                {
                    public void run()
                    {
                        updateSearch();
                        progressPanelLayout.show(searchProgressPanel, "position"); //$NON-NLS-1$
                        validateNavigationButtons();
                    }
                });
            }
        });

        positionPanel.add(endBox, BorderLayout.EAST);
        contentPane.add(positionPanel, c);

        // search button

        ++c.gridy;

        Box searchButtonPanel = Box.createHorizontalBox();
        searchButtonPanel.add(Box.createHorizontalGlue());
        searchButton = new JButton(LeftFrameMessages.Search);
        searchButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Searches only when a leaf is selected. Folders report false from isLeaf even
                // when empty, so selecting one does nothing, and every leaf built here carries a
                // TemplateEditor as its user object.
                TreePath path = tree.getSelectionPath();

                if (path == null)
                {
                    return;
                }

                Object o = path.getLastPathComponent();

                if (o instanceof DefaultMutableTreeNode)
                {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)o;

                    if (node.isLeaf())
                    {
                        TemplateEditor editor = (TemplateEditor)node.getUserObject();
                        performSearch(editor);
                    }
                }
            }
        });
        searchButtonPanel.add(searchButton);
        contentPane.add(searchButtonPanel, c);

        // The initial refresh runs with archiveSelector unselected, so updateSearch disables the
        // template tree, the search button and the paging controls. updateFilterEditor then
        // applies the first combo item to eventFrame.
        configureButtons();
        configureFilterButtons();

        updateSearch();
        updateFilterEditor();
        updateFilterButtons();

        // setSelected fires no ActionEvent, so this only marks live as the selected toggle;
        // eventFrame.setLiveMode is not called here.
        liveSelector.setSelected(true);
    }

    /**
     * Backward buttons are set either way from lowIndex, while forward buttons are only ever
     * turned off here and otherwise keep what updateSearch set. With lowIndex 0, highIndex 50 and
     * 50 matches, all four end up disabled. With lowIndex 50, highIndex 100 and 120 matches, none
     * are touched off. An invalid archive disables all four.
     */
    private void validateNavigationButtons()
    {
        ArchiveView archiveView = eventFrame.getArchiveView();
        if (archiveView.archiveValid())
        {
            if (archiveView.getLowIndex() == 0)
            {
                moveBackward.setEnabled(false);
                moveBackward2.setEnabled(false);
            }
            else
            {
                moveBackward.setEnabled(true);
                moveBackward2.setEnabled(true);
            }

            if (archiveView.getHighIndex() >= archiveView.getMatchesCount())
            {
                moveForward.setEnabled(false);
                moveForward2.setEnabled(false);
            }
        }
        else
        {
            moveBackward.setEnabled(false);
            moveBackward2.setEnabled(false);
            moveForward.setEnabled(false);
            moveForward2.setEnabled(false);
        }
    }

    /**
     * Builds a hidden root with two FolderNode children, Built-In and Custom. Every leaf is a
     * DefaultMutableTreeNode whose user object is a TemplateEditor. That editor is either a
     * specialised editor or a plain one given a stub SearchTemplate prefilled with a document type
     * or an event list. The tree is also stored in the tree field, which the search button
     * listener reads.
     */
    private JTree makeTemplatesTree()
    {
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();

        DefaultMutableTreeNode builtIn = new FolderNode(LeftFrameMessages.Built_In);

        // builtin

        DefaultMutableTreeNode nameNode = new DefaultMutableTreeNode();
        TemplateEditor namePattern = new ReceiptByProductNameEditor(LeftFrameMessages.Receipt_For_Product_Name_Or_Article);
        nameNode.setUserObject(namePattern);
        builtIn.add(nameNode);

        DefaultMutableTreeNode returnNode = new DefaultMutableTreeNode();
        TemplateEditor returnPattern = new TemplateEditor(LeftFrameMessages.Search_For_Returns);
        SearchTemplate st = new SearchTemplateImpl();
        // The plain TemplateEditor gets a stub that sets only this document type code.
        st.setDocType("RETU");
        returnPattern.setStub(st);
        returnNode.setUserObject(returnPattern);
        builtIn.add(returnNode);

        DefaultMutableTreeNode salesCountNode = new DefaultMutableTreeNode();
        TemplateEditor salesCountPattern = new ReceiptBySalesCountEditor(LeftFrameMessages.Search_For_Receipt_By_Count_Of_Positions);
        salesCountNode.setUserObject(salesCountPattern);
        builtIn.add(salesCountNode);

        DefaultMutableTreeNode amountNode = new DefaultMutableTreeNode();
        TemplateEditor amountPattern = new ReceiptByAmountEditor(LeftFrameMessages.Search_For_Receipt_By_Amount);
        amountNode.setUserObject(amountPattern);
        builtIn.add(amountNode);

        DefaultMutableTreeNode annulationsNode = new DefaultMutableTreeNode();
        TemplateEditor annulationsEditor = new TemplateEditor(LeftFrameMessages.Search_For_Annulations);
        st = new SearchTemplateImpl();
        // A single-element event list. A fresh list and a fresh SearchTemplateImpl are created for
        // each stub below, so the built-in templates share no objects.
        List<String> events = new ArrayList<String>();
        events.add("SALE_CANC");
        st.setEvents(events);
        annulationsEditor.setStub(st);
        annulationsNode.setUserObject(annulationsEditor);
        builtIn.add(annulationsNode);

        DefaultMutableTreeNode cashierNode = new DefaultMutableTreeNode();
        EventByCashierEditor cashierEditor = new EventByCashierEditor(LeftFrameMessages.Search_By_Cashier);
        cashierNode.setUserObject(cashierEditor);
        builtIn.add(cashierNode);

        DefaultMutableTreeNode salesAmountNode = new DefaultMutableTreeNode();
        ReceiptBySaleAmountEditor salesAmountEditor = new ReceiptBySaleAmountEditor(LeftFrameMessages.Search_For_Receipt_By_Amount_Of_Sales);
        salesAmountNode.setUserObject(salesAmountEditor);
        builtIn.add(salesAmountNode);

        DefaultMutableTreeNode cardsNode = new DefaultMutableTreeNode();
        TemplateEditor editor = new EventByCardIdEditor(LeftFrameMessages.Search_For_Discount_Or_Credit_Cards);
        cardsNode.setUserObject(editor);
        builtIn.add(cardsNode);

        DefaultMutableTreeNode annulatedNode = new DefaultMutableTreeNode();
        editor = new TemplateEditor(LeftFrameMessages.Search_For_Annulated_Receipts);
        st = new SearchTemplateImpl();
        events = new ArrayList<String>();
        events.add("REC_CANCEL");
        st.setEvents(events);
        editor.setStub(st);
        annulatedNode.setUserObject(editor);
        builtIn.add(annulatedNode);

        DefaultMutableTreeNode cashBoxNode = new DefaultMutableTreeNode();
        editor = new TemplateEditor(LeftFrameMessages.Search_For_Cash_Box_Events);
        st = new SearchTemplateImpl();
        events = new ArrayList<String>();
        events.add("TRAY_OPEN");
        st.setEvents(events);
        editor.setStub(st);
        cashBoxNode.setUserObject(editor);
        builtIn.add(cashBoxNode);

        rootNode.add(builtIn);

        // Kept in a field so the mouse handler can test whether a clicked node belongs to this
        // folder.
        custom = new FolderNode(LeftFrameMessages.Custom_Templates);

        // Each stored template becomes a leaf titled with its name, with the template itself as
        // stub. The edit handler below rebuilds the folder with the same steps.
        List<SearchTemplate> userTemplates = userTemplatesStorage.getTemplates();
        for (SearchTemplate template : userTemplates)
        {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode();
            TemplateEditor customEditor = new TemplateEditor(template.getName());
            customEditor.setStub(template);
            node.setUserObject(customEditor);
            custom.add(node);
        }

        rootNode.add(custom);

        tree = new JTree(rootNode);
        tree.setRootVisible(false);
        // Returning false from isToggleEvent stops the UI from toggling nodes on double-click. The
        // mouse listener below toggles folders itself, and without this both would toggle on the
        // same double-click and cancel each other out.
        tree.setUI(new BasicTreeUI()
        {
            @Override
            protected boolean isToggleEvent(MouseEvent event)
            {
                return false;
            }
        });

        tree.addMouseListener(new MouseAdapter()
        {
            // Node under the latest press, kept in a field so the popup's isCustom check uses the
            // node that was right-clicked.
            DefaultMutableTreeNode node;

            @Override
            public void mousePressed(MouseEvent e)
            {
                // Presses are ignored while the tree is disabled, which covers both live mode and
                // a running search (see enableSearchTree).
                if (!tree.isEnabled())
                {
                    return;
                }

                final TreePath path = tree.getPathForLocation(e.getX(), e.getY());

                if (path == null)
                {
                    return;
                }

                node = (DefaultMutableTreeNode)path.getLastPathComponent();

                // A double left-click on a leaf opens its editor and searches; on a folder, it
                // toggles expansion.
                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
                {
                    if (node.isLeaf())
                    {
                        TemplateEditor editor = (TemplateEditor)node.getUserObject();
                        performSearch(editor);
                    }
                    else
                    {
                        if (tree.isCollapsed(path))
                        {
                            tree.expandPath(path);
                        }
                        else
                        {
                            tree.collapsePath(path);
                        }
                    }
                }

                // The menu is shown only for the Custom folder itself or one of its direct
                // children; getIndex returns -1 for nodes that are not its children.
                if (path != null && e.getButton() == MouseEvent.BUTTON3)
                {
                    final boolean isCustom = (custom.getIndex(node) != -1 || custom == node);

                    if (!isCustom)
                    {
                        return;
                    }

                    JPopupMenu popup = new JPopupMenu();

                    final JMenuItem item = new JMenuItem(LeftFrameMessages.Edit_Templates);

                    item.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            // collect screen bounds, channels and cashiers for the dialog
                            GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
                            // Screen bounds come from the first screen device only and are used to
                            // centre the dialog.
                            GraphicsDevice[] gds = environment.getScreenDevices();
                            GraphicsConfiguration gc = gds[0].getDefaultConfiguration();
                            Rectangle bounds = gc.getBounds();

                            List<String> channelIds = locator.getChannels();
                            // Each channel id maps to itself.
                            final Map<String, String> channels = new HashMap<String, String>();

                            for (String channelId : channelIds)
                            {
                                channels.put(channelId, channelId);
                            }

                            List<LogReader> readers = locator.getLogReaders();
                            // Merges cashiers from all log readers, keeping the first one seen for
                            // each name. For example, readers listing A, B and B, C give A, B, C.
                            // Each check is a linear scan of the list built so far.
                            List<Cashier> cashiers = new ArrayList<Cashier>();

                            for (LogReader reader : readers)
                            {
                                List<Cashier> readerCashiers = reader.getCashiers();
                                for (Cashier cashier : readerCashiers)
                                {
                                    boolean found = false;

                                    for (Cashier known : cashiers)
                                    {
                                        if (StringUtils.equals(known.getName(), cashier.getName()))
                                        {
                                            found = true;
                                            break;
                                        }
                                    }

                                    if (!found)
                                    {
                                        cashiers.add(cashier);
                                    }
                                }
                            }

                            SearchTemplatesDialog dialog = new SearchTemplatesDialog(cashiers, channels, userTemplatesStorage);
                            int bw = dialog.getWidth();
                            int bh = dialog.getHeight();
                            // Centres on the first screen: a 400 by 300 dialog on a 1920 by 1080
                            // screen goes to (760, 390).
                            dialog.setLocation((bounds.width - bw) / 2, (bounds.height - bh) / 2);
                            // Setting modal before setVisible makes setVisible block until the
                            // dialog closes, so the rebuild below reads storage after the user's
                            // edits.
                            dialog.setModal(true);
                            dialog.setVisible(true);

                            Enumeration children = custom.children();

                            while (children.hasMoreElements())
                            {
                                ((MutableTreeNode)children.nextElement()).removeFromParent();
                            }

                            // rebuild user search templates list
                            custom.removeAllChildren();

                            List<SearchTemplate> templates = userTemplatesStorage.getTemplates();
                            for (SearchTemplate template : templates)
                            {
                                DefaultMutableTreeNode node = new DefaultMutableTreeNode();
                                TemplateEditor editor = new TemplateEditor(template.getName());
                                editor.setStub(template);
                                node.setUserObject(editor);
                                custom.add(node);
                            }

                            // Nodes were changed directly rather than through the tree model, so
                            // the tree is refreshed with updateUI to show the new children.
                            searchTemplatesTree.updateUI();
                        }
                    });
                    popup.add(item);
                    popup.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        });

        // Rows are counted with the root hidden: row 0 is Built-In and row 1 is Custom. Custom is
        // expanded first because expanding Built-In first would push Custom below the built-in
        // leaves, away from row 1.
        tree.expandRow(1);
        tree.expandRow(0);

        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        // Every leaf shows the search icon; folders keep the renderer's default folder icons.
        renderer.setLeafIcon(searchIcon);
        tree.setCellRenderer(renderer);

        return tree;
    }

    /**
     * Shows the editor as a modal dialog centred on the first screen. Only if it reports
     * completion does this set its template as the archive view's current template and start the
     * search. While the search runs, the template controls are disabled and the progress card is
     * shown; the completion callback reverses that on the Swing event thread.
     */
    public void performSearch(final TemplateEditor editor)
    {
        try
        {
            // A failure to read the icon is ignored, and the dialog keeps whatever icon it already
            // had.
            editor.setIconImage(ImageIO.read(getClass().getResource("archive-single.png"))); //$NON-NLS-1$
        }
        catch (IOException e)
        {
            // ignore
        }

        int bw = editor.getWidth();
        int bh = editor.getHeight();

        GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gds = e.getScreenDevices();
        GraphicsConfiguration gc = gds[0].getDefaultConfiguration();
        Rectangle bounds = gc.getBounds();
        // Same centring as the template dialog: screen size minus editor size, halved, on each
        // axis.
        editor.setLocation((bounds.width - bw) / 2, (bounds.height - bh) / 2);
        editor.setModal(true);
        // Blocks until the editor closes, because it is modal.
        editor.setVisible(true);

        // Closing the editor without completing it leaves the archive view and all controls
        // untouched.
        if (!editor.isCompleted())
        {
            return;
        }

        final SearchTemplate template = editor.getTemplate();

        final ArchiveView view = eventFrame.getArchiveView();

        view.setCurrentTemplate(template);

        progressPanelLayout.show(searchProgressPanel, "progress"); //$NON-NLS-1$

        // Disabling the tree also makes its mouse handler ignore presses until the search
        // finishes.
        enableSearchTree(false);

        view.performSearch(new Runnable()
        {
            public void run()
            {
                // The completion work is posted with invokeLater, so it runs on the Swing event
                // thread whichever thread the view calls back on. searchPerformed is set before
                // updateSearch so that the paging buttons and label can be enabled.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        enableSearchTree(true);
                        searchPerformed = true;
                        updateSearch();
                        progressPanelLayout.show(searchProgressPanel, "position"); //$NON-NLS-1$
                        validateNavigationButtons();
                    }
                });
            }
        });

    }

    /**
     * Turns the template label, search button and tree on or off together. The paging buttons are
     * left to updateSearch and validateNavigationButtons.
     */
    private void enableSearchTree(boolean flag)
    {
        searchTemplatesLabel.setEnabled(flag);
        searchButton.setEnabled(flag);
        searchTemplatesTree.setEnabled(flag);
    }

    /**
     * Forwards to both the default filter and the filter editor; filters loaded from storage are
     * not changed. defaultTemplate is set during construction, so this can be called any time
     * after the constructor returns.
     */
    public void addChannel(ChannelDisplaySettings settings)
    {
        defaultTemplate.addChannel(settings.getId());
        filterEditor.addChannel(settings);
    }

    public void removeChannel(String id)
    {
        defaultTemplate.removeChannel(id);
        filterEditor.removeChannel(id);
    }

    /**
     * The two toggles act as a pair: whichever is clicked sets the other to the opposite state,
     * refreshes the search controls, then switches the card panel and eventFrame's mode. Clicking
     * an already selected toggle deselects it and so switches to the other mode. The combo
     * listener reapplies the selected filter and refreshes the save and delete buttons.
     */
    private void configureButtons()
    {
        liveSelector.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                boolean flag = liveSelector.isSelected();
                archiveSelector.setSelected(!flag);
                // Runs after the partner toggle is updated, so updateSearch reads the new archive
                // state.
                updateSearch();

                if (flag)
                {
                    eventFrame.setLiveMode();
                    progressPanelLayout.show(searchProgressPanel, "stub"); //$NON-NLS-1$
                }
                else
                {
                    progressPanelLayout.show(searchProgressPanel, "position"); //$NON-NLS-1$
                    eventFrame.setArchiveMode();
                }
            }
        });

        archiveSelector.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                boolean flag = archiveSelector.isSelected();
                liveSelector.setSelected(!flag);
                updateSearch();

                if (flag)
                {
                    progressPanelLayout.show(searchProgressPanel, "position"); //$NON-NLS-1$
                    eventFrame.setArchiveMode();
                }
                else
                {
                    progressPanelLayout.show(searchProgressPanel, "stub"); //$NON-NLS-1$
                    eventFrame.setLiveMode();
                }
            }
        });

        filterCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                updateFilterEditor();
                updateFilterButtons();
            }
        });
    }

    private void configureFilterButtons()
    {
        // Only a locked filter, such as the default one, is saved under a new name. The user is
        // prompted until they cancel or enter a name that is non-blank after trimming and differs
        // from the default filter's label. Any other selection skips straight to flushing storage
        // and applying the filter.
        saveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The cast relies on updateFilterButtons enabling this button only when a
                // UserFilter is selected.
                UserFilter filter = (UserFilter)filterCombo.getSelectedItem();

                List<UserFilter> templates = storage.getTemplates();

                if (filter.isLocked())
                {
                    String value;
                    String name;

                    do
                    {
                        value = (String)JOptionPane.showInputDialog(
                                null,
                                LeftFrameMessages.Template_Name,
                                LeftFrameMessages.Enter_New_Name,
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                null,
                                filter.getName());

                        // Cancel returns without saving, flushing or applying anything.
                        if (value == null)
                        {
                            return;
                        }

                        // Surrounding spaces are trimmed, so "  Night  " becomes "Night", and a
                        // name of only spaces becomes empty and is rejected below.
                        value = value.trim();

                        if (StringUtils.isEmpty(value))
                        {
                            JOptionPane.showMessageDialog(
                                    null,
                                    LeftFrameMessages.Empty_Names_Are_Not_Allowed,
                                    LeftFrameMessages.Invalid_Name,
                                    JOptionPane.WARNING_MESSAGE);

                            continue;
                        }

                        name = value;

                        if (!StringUtils.equals(LeftFrameMessages.New_Filter, name))
                        {
                            break;
                        }

                        JOptionPane.showMessageDialog(
                                null,
                                LeftFrameMessages.Name_In_Use,
                                LeftFrameMessages.Invalid_Name,
                                JOptionPane.WARNING_MESSAGE);
                    }
                    while (true);

                    // A name already used by a stored filter ends the action with a warning
                    // instead of prompting again.
                    for (UserFilter template : templates)
                    {
                        if (StringUtils.equals(template.getName(), name))
                        {
                            JOptionPane.showMessageDialog(
                                    null,
                                    LeftFrameMessages.Name_In_Use,
                                    LeftFrameMessages.Invalid_Name,
                                    JOptionPane.WARNING_MESSAGE);
                            return;
                        }
                    }

                    // The locked filter itself is left unchanged. A clone under the new name is
                    // added to storage and the combo, selected, loaded into the editor and
                    // applied below.
                    UserFilter newFilter = (UserFilter)filter.clone();
                    newFilter.setName(value);
                    templates.add(newFilter);
                    storage.setTemplates(templates);
                    filterCombo.addItem(newFilter);
                    filterCombo.setSelectedItem(newFilter);
                    filterEditor.setFilter(newFilter);
                    filter = newFilter;
                }

                storage.flush();

                eventFrame.applyFilter(filter);
            }
        });

        // Removes the selected filter from storage and from the combo. updateFilterButtons keeps
        // this button disabled for the default filter and for selections that are not UserFilter
        // instances.
        deleteButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                UserFilter filter = (UserFilter)filterCombo.getSelectedItem();

                List<UserFilter> templates = storage.getTemplates();
                templates.remove(filter);
                storage.setTemplates(templates);
                storage.flush();

                filterCombo.removeItem(filter);
            }
        });
    }

    /**
     * Template controls follow archive mode alone, while the paging buttons and position label
     * need archive mode and a completed search. For example, in archive mode before any search,
     * the tree and search button are enabled but all four paging buttons stay off. The label text
     * is refreshed from the archive view on every call, even in live mode.
     */
    private void updateSearch()
    {
        boolean flag = archiveSelector.isSelected();

        searchTemplatesLabel.setEnabled(flag);
        searchTemplatesTree.setEnabled(flag);
        searchButton.setEnabled(flag);

        flag &= searchPerformed;

        moveBackward2.setEnabled(flag);
        moveBackward.setEnabled(flag);

        moveForward.setEnabled(flag);
        moveForward2.setEnabled(flag);

        positionLabel.setEnabled(flag);

        String pos = eventFrame.getArchiveView().getProgress();
        positionLabel.setText(pos);
    }

    private void updateFilterButtons()
    {
        Object selected = filterCombo.getSelectedItem();

        if (selected instanceof UserFilter)
        {
            saveButton.setEnabled(true);

            // The default filter, recognised by its display text matching the New_Filter label,
            // can be saved under a new name but its delete button stays disabled.
            boolean deleteLocked = StringUtils.equals(selected.toString(), LeftFrameMessages.New_Filter);

            deleteButton.setEnabled(!deleteLocked);
        }
        else
        {
            saveButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    /**
     * Every selection is applied to eventFrame, including ones that are not UserFilter instances,
     * but for those the editor gets null so it has nothing to edit.
     */
    private void updateFilterEditor()
    {
        Object selected = filterCombo.getSelectedItem();
        eventFrame.applyFilter((Filter)selected);
        UserFilter filter = null;

        if (selected instanceof UserFilter)
        {
            filter = (UserFilter)selected;
        }

        filterEditor.setFilter(filter);
    }

    /**
     * The default filter goes right after the all-events entry, followed by the stored filters in
     * storage order.
     */
    private void loadFilters()
    {
        defaultTemplate = makeDefaultFilter();

        filterCombo.addItem(defaultTemplate);

        List<UserFilter> filters = storage.getTemplates();

        for (UserFilter filter : filters)
        {
            filterCombo.addItem(filter);
        }
    }

    /**
     * Locked, so the save button asks for a new name instead of overwriting it. It includes every
     * event class listed below and turns on both channel and event filtering.
     */
    private UserFilter makeDefaultFilter()
    {
        UserFilter filter = new UserFilter(LeftFrameMessages.New_Filter);
        filter.setLocked(true);

        filter.addEventType(ActivityEventImpl.class);
        filter.addEventType(CardPaymentEventImpl.class);
        filter.addEventType(CashPaymentEventImpl.class);
        filter.addEventType(CashTrayOpenEventImpl.class);
        filter.addEventType(FRReportEventImpl.class);
        filter.addEventType(LoginEventImpl.class);
        filter.addEventType(LogoutEventImpl.class);
        filter.addEventType(NewCancelationReceiptEventImpl.class);
        filter.addEventType(NewEncashmentReceiptEventImpl.class);
        filter.addEventType(NewExchangeReceiptEventImpl.class);
        filter.addEventType(NewReinforcementReceiptEventImpl.class);
        filter.addEventType(NewReturnReceiptEventImpl.class);
        filter.addEventType(NewSaleEventImpl.class);
        filter.addEventType(NewSaleReceiptEventImpl.class);
        filter.addEventType(ReceiptCancelEventImpl.class);
        filter.addEventType(ReceiptCloseEventImpl.class);
        filter.addEventType(ReceiptDiscountApplyEventImpl.class);
        filter.addEventType(ReceiptDiscountCancelEventImpl.class);
        filter.addEventType(SaleProductPriceEditEventImpl.class);
        filter.addEventType(SaleProductsCountEditEventImpl.class);
        filter.addEventType(SubtotalEventImpl.class);
        filter.addEventType(SumTotalEventImpl.class);
        filter.addEventType(WorkingSessionFinishEventImpl.class);
        filter.addEventType(WorkingSessionStartEventImpl.class);
        filter.addEventType(XReportEventImpl.class);
        filter.addEventType(ZReportEventImpl.class);

        filter.setFilterChannels(true);
        filter.setFilterEvents(true);

        return filter;
    }

    /**
     * Resources are looked up relative to this class's package. The same archive icon is read
     * again in performSearch for the editor dialog.
     */
    private void loadIcons()
    {
        URL url = getClass().getResource("gtk-save.png"); //$NON-NLS-1$
        saveIcon = new ImageIcon(url);

        url = getClass().getResource("gtk-delete.png"); //$NON-NLS-1$
        deleteIcon = new ImageIcon(url);

        url = getClass().getResource("archive-single.png"); //$NON-NLS-1$
        searchIcon = new ImageIcon(url);
    }

    public void setLocation(int x, int y)
    {
        shell.setLocation(x, y);
    }

    public void setBounds(int x, int y, int w, int h)
    {
        // The root composite is placed at (0,0) with the shell's width and height, so the embedded
        // AWT frame covers the whole shell.
        shell.setBounds(x, y, w, h);
        root.setBounds(0, 0, w, h);
    }

    public void setVisible(boolean flag)
    {
        // The shell is always opened, even when flag is false; setVisible(false) then hides it
        // again.
        shell.open();
        shell.setVisible(flag);
    }

    public void embed(int handle)
    {
        // borderless visible window that clips its children and siblings
        OS.SetWindowLong(shell.handle, OS.GWL_STYLE, OS.WS_VISIBLE | OS.WS_CLIPSIBLINGS | OS.WS_CLIPCHILDREN);

        // Makes the given native window the shell's parent, using SWT's Win32 OS class.
        OS.SetParent(shell.handle, handle);

        RECT rect = new RECT();
        // Sizes the shell to the parent's client area: a rect from (0,0) to (800,600) gives
        // setBounds(0, 0, 800, 600).
        OS.GetClientRect(handle, rect);

        setBounds(0, 0, rect.right - rect.left, rect.bottom - rect.top);
    }

    /**
     * Needed before the Custom folder's Edit Templates item is used, since that handler reads
     * channels and log readers from the locator.
     */
    public void setLogLocator(LogLocator locator)
    {
        this.locator = locator;
    }

    /**
     * Reports itself as a folder even with no children, so an empty Custom folder is never taken
     * for a leaf. Otherwise the search and double-click handlers would cast its String user object
     * to TemplateEditor.
     */
    private class FolderNode extends DefaultMutableTreeNode
    {
        private static final long serialVersionUID = 1L;

        public FolderNode(Object userObject)
        {
            super(userObject);

        }

        @Override
        public boolean isLeaf()
        {
            return false;
        }

    }
}
