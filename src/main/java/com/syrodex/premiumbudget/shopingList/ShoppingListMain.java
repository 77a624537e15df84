/*
 * Runs a shopping list screen with two RecyclerViews: open items in listData and completed items
 * in completedData. In private mode the items come from ShopItemsGalery and the local
 * TabelaShopingList table. In shared mode they come from a Firebase Realtime Database node,
 * "shopping_lists"/sharedListKey, with one child per key(itemName). Every user action follows the same
 * path: it changes the in-memory lists, notifies the matching adapter, persists through the table
 * or myRef depending on isSharedListModeOn, and ends with recalculateSums. The mode flag, the
 * shared token and the budget are kept in the "NEW_USER" shared preferences. Dialog callbacks
 * create, change or stop the shared token.
 */
package com.syrodex.premiumbudget.shopingList;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.core.TabelaShopingList;
import com.syrodex.premiumbudget.core.TabelaShopingListItems;
import com.syrodex.premiumbudget.shopingList.AutoComplete.ACShopItem;
import com.syrodex.premiumbudget.shopingList.AutoComplete.ACShopItemsGalery;
import com.syrodex.premiumbudget.shopingList.AutoComplete.ShopItemEditFragment;
import com.syrodex.premiumbudget.shopingList.AutoComplete.ShopItemsManagerMain;
import com.syrodex.premiumbudget.utils.AdRequestHelper;
import com.syrodex.premiumbudget.utils.Constants;
import com.syrodex.premiumbudget.utils.Dialogs;
import com.syrodex.premiumbudget.utils.SharedPreferencesHandler;
import com.syrodex.premiumbudget.utils.SwipeToDeleteCallback;

import java.util.ArrayList;

/**
 * The activity is its own listener for row clicks, the edit fragment's save and piece buttons, and
 * the budget, info and sharing dialogs, so all of those results come back to the methods below.
 */
public class ShoppingListMain extends AppCompatActivity implements ShopItemsAdapter.ViewHolder.OnRawClickListener, ShopItemEditFragment.OnEditItemSaveClickListener, ShopItemEditFragment.OnPcsClickListener, Dialogs.OnShowInputDialogListener, Dialogs.OnShowInfoDialogListener, Dialogs.OnShowSharingDialogListener{

    /**
     * Loaded from the "shop_budget" preference and updated by onOKClick(int). recalculateSums
     * compares it only against the completed sum.
     */
    private int budget;
    private int itemChanged;
    /**
     * Adapter position of the row most recently swiped. It is stored in a field so every branch of
     * onSwiped reads the same index before the row is removed.
     */
    private int swipedPos;
    /**
     * One Paint is shared by both swipe backgrounds and icons. Its color is set again before each
     * draw.
     */
    private Paint p = new Paint();
    private TextView sumOnTheList;
    private TextView sumCompleted;
    private TextView budgetTW;
    private TabelaShopingList table;
    private TabelaShopingListItems acTable;
    private AutoCompleteTextView autoCompleteTextView;
    /**
     * Suggestion names from ACShopItemsGalery for the autocomplete dropdown. onResume reloads them
     * every time.
     */
    private String[] suggestionNames;
    private ArrayAdapter<String> adapter;
    /**
     * Controls whether the first menu item is visible in onCreateOptionsMenu. Any text change sets
     * it to true, and a successful save sets it back to false.
     */
    private boolean addingItem;
    private RecyclerView listRW;
    private RecyclerView completedRW;
    private LinearLayoutManager listManager;
    private LinearLayoutManager completedManager;
    /**
     * Each adapter is built around its list instance in onCreate. Changes to listData and
     * completedData must therefore be followed by the matching notify call on that adapter.
     */
    public ShopItemsAdapter listAdapter;
    public ShopItemsAdapter completedAdapter;
    public ArrayList<ShopItem> listData;
    public ArrayList<ShopItem> completedData;
    /**
     * Shared mode only: holds every item from the latest database snapshot before it is split by
     * isCompleted.
     */
    public ArrayList<ShopItem> fullList;
    private ShopItem itemFrom;
    private ShopItem itemTo;
    /**
     * Set by any drag reorder. onPause then rewrites the local table, but only in private mode,
     * because shared mode writes each change as it happens.
     */
    private boolean arraysChanged;
    /**
     * Records which list opened the edit fragment: 0 means listData and 1 means completedData.
     * onEditItemSaveClick and handlePcsChange read it, so their position index applies to
     * whichever list was tapped last.
     */
    private int touchedReciclerView;
    private Fragment fragment;
    private Toolbar toolbar;
    private ImageView arrowCompleted;
    private ImageView arrowList;
    private FrameLayout container;
    private LinearLayout budgetLL;
    private Spinner listSpinner;
    private Spinner completedSpinner;
    /**
     * Decides, at every write in this class, whether the change goes to TabelaShopingList or to
     * myRef.
     */
    private boolean isSharedListModeOn;
    private FirebaseDatabase database;
    /**
     * Points at "shopping_lists". A shared list is the child named sharedListKey, and each item
     * inside it is a child named key(getItemName()).
     */
    private DatabaseReference myRef;
    /** The shared list's node and the listener on it, removed when the list is left or paused. */
    private DatabaseReference sharedListRef;
    private ValueEventListener sharedListListener;
    private ShopItem itemTemp;
    private Dialogs dialogs;
    /**
     * An empty string means no shared token exists yet. Several branches test it with equals("")
     * to decide whether to open the start-sharing dialog.
     */
    private String sharedListKey;
    private final int SEND_TOKEN = 0;
    /**
     * Request codes passed to showSharingDialog, so the dialog can tell starting a share apart
     * from changing its settings.
     */
    private final int START_SHARING = 1;
    private final int SHARING_SETTINGS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick up
        // Constants.ACTIVE_THEME.
        setTheme(Constants.ACTIVE_THEME);
        setContentView(R.layout.activity_shopping_list_main);

        toolbar = findViewById(R.id.toolbarInMain);
        toolbar.setTitle(R.string.private_list);
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.menu_shopping_list);

        dialogs = new Dialogs(this);
        table = new TabelaShopingList(this);
        acTable = new TabelaShopingListItems(this);
        arraysChanged = false;

        // Resolves the theme's colorPrimary into a concrete color. The arrows and spinner
        // backgrounds below are tinted with it.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int color = ContextCompat.getColor(this, typedValue.resourceId);

        sumOnTheList = findViewById(R.id.sumOnTheList);
        sumCompleted = findViewById(R.id.sumCompleted);
        budgetLL = findViewById(R.id.budgetLL);
        budgetTW = findViewById(R.id.budgetTW);
        autoCompleteTextView = findViewById(R.id.autoCompleteTextView);
        listRW = findViewById(R.id.listRW);
        completedRW = findViewById(R.id.completedRW);
        arrowList = findViewById(R.id.arrowList);
        arrowCompleted = findViewById(R.id.arrowCompleted);
        listSpinner = findViewById(R.id.listSpinner);
        completedSpinner = findViewById(R.id.completedSpinner);
        container = findViewById(R.id.container);


        database = FirebaseDatabase.getInstance();
        myRef = database.getReference("shopping_lists");

        // Restores the last chosen mode. If shared mode is on, enterSharedList runs at the end of
        // onCreate, after both adapters exist, because it notifies them.
        isSharedListModeOn = SharedPreferencesHandler.getBooleanSharedPreferences(this, "NEW_USER", "share");

        budget = SharedPreferencesHandler.getIntFromSharedPreferences(this, "NEW_USER", "shop_budget");
        budgetTW.setText(String.valueOf(budget));

        sharedListKey = SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "shared_list_key");

        // Bulk actions for the open list. Position 0 does nothing, 1 deletes every open item from
        // storage and the list, and 2 marks every open item as completed and moves it to
        // completedData. Every branch ends by recomputing the sums.
        listSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        // Each item is removed from storage before the in-memory list is cleared,
                        // because the loop needs the item objects. In shared mode the item's child
                        // is removed by writing null under its name.
                        for (int i = 0; i < listData.size(); i++) {
                            if (!isSharedListModeOn) {
                                table.deleteItemFromTableShopingList(listData.get(i));
                            } else {
                                myRef.child(sharedListKey).child(key(listData.get(i).getItemName())).setValue(null);
                            }
                        }
                        listData.clear();
                        listAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        for (int i = 0; i < listData.size(); i++) {
                            // The flag is set before the write, so the stored record, whether a
                            // table row or a database child, already carries completed = true.
                            listData.get(i).setCompleted(true);
                            if (!isSharedListModeOn) {
                                table.updateTableShopingList(listData.get(i));
                            } else {
                                myRef.child(sharedListKey).child(key(listData.get(i).getItemName())).setValue(listData.get(i));
                            }
                        }
                        // The items are copied into completedData before listData is cleared.
                        // Reversing that order would lose them.
                        completedData.addAll(listData);
                        completedAdapter.notifyDataSetChanged();

                        listData.clear();
                        listAdapter.notifyDataSetChanged();
                        break;

                }
                recalculateSums();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Mirror of the open-list spinner for completed items. Position 1 deletes them all, and
        // position 2 unchecks them and moves them back to listData.
        completedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        for (int i = 0; i < completedData.size(); i++) {
                            if (!isSharedListModeOn) {
                                table.deleteItemFromTableShopingList(completedData.get(i));
                            } else {
                                myRef.child(sharedListKey).child(key(completedData.get(i).getItemName())).setValue(null);
                            }
                        }
                        completedData.clear();
                        completedAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        for (int i = 0; i < completedData.size(); i++) {
                            completedData.get(i).setCompleted(false);
                            if (!isSharedListModeOn) {
                                table.updateTableShopingList(completedData.get(i));
                            } else {
                                myRef.child(sharedListKey).child(key(completedData.get(i).getItemName())).setValue(completedData.get(i));
                            }
                        }
                        // The same ordering rule as above: the unchecked items are appended to
                        // listData before completedData is cleared.
                        listData.addAll(completedData);
                        completedData.clear();

                        completedAdapter.notifyDataSetChanged();
                        listAdapter.notifyDataSetChanged();
                        break;
                }
                recalculateSums();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        arrowList.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        listSpinner.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        arrowCompleted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        completedSpinner.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);



        // Opens the budget input dialog. The entered number comes back through onOKClick(int
        // budget).
        budgetLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Dialogs(ShoppingListMain.this).showInputDialog(ShoppingListMain.this.getString(R.string.shop_list_budget),"");

            }
        });

        // Collapses or expands the open list and switches the arrow icon to match the new
        // visibility.
        arrowList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listRW.getVisibility() == View.VISIBLE) {
                    listRW.setVisibility(View.GONE);
                    arrowList.setImageResource(R.drawable.baseline_keyboard_arrow_down_black_24dp);
                } else {
                    listRW.setVisibility(View.VISIBLE);
                    arrowList.setImageResource(R.drawable.baseline_keyboard_arrow_up_black_24dp);
                }
            }
        });

        arrowCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (completedRW.getVisibility() == View.VISIBLE) {
                    completedRW.setVisibility(View.GONE);
                    arrowCompleted.setImageResource(R.drawable.baseline_keyboard_arrow_down_black_24dp);
                } else {
                    completedRW.setVisibility(View.VISIBLE);
                    arrowCompleted.setImageResource(R.drawable.baseline_keyboard_arrow_up_black_24dp);
                }
            }
        });

        //*****************************************AUTOCOMPLETETEXTVIEW*********************************************************
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including clearing the field, marks an item as being typed and
                // rebuilds the menu so the save action shows.
                addingItem = true;
                invalidateOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a suggestion from the dropdown saves it immediately, without a separate
                // confirm step.
                saveItemOnList();
            }
        });

        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done key saves the typed item. Returning true consumes the
                // action, and any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveItemOnList();
                    return true;
                }
                return false;
            }
        });

        if(suggestionNames == null){
            // Loaded here only when empty. onResume reloads it again regardless.
            suggestionNames = ACShopItemsGalery.getInstance().getItems(this);
        }

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, suggestionNames);
        autoCompleteTextView.setThreshold(0);
        autoCompleteTextView.setAdapter(adapter);

        listManager = new LinearLayoutManager(this);
        listManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reverseLayout, adapter position 0 sits at the bottom and the last item at the top.
        // Scrolling to size() - 1 therefore brings the newest appended item into view.
        listManager.setReverseLayout(true);
        listRW.setLayoutManager(listManager);
        listRW.setNestedScrollingEnabled(false);
        listRW.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter gets "list" as its list name, and onRawClick later receives that name back
        // to tell which list a tapped row belongs to.
        listData = ShopItemsGalery.getInstance().getItems(this, "list");
        listAdapter = new ShopItemsAdapter(listData, "list", this);
        listRW.setAdapter(listAdapter);
        listRW.scrollToPosition(listData.size() - 1);

        completedManager = new LinearLayoutManager(this);
        completedManager.setOrientation(LinearLayoutManager.VERTICAL);
        completedManager.setReverseLayout(true);
        completedRW.setLayoutManager(completedManager);
        completedRW.setNestedScrollingEnabled(false);
        completedRW.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        completedData = ShopItemsGalery.getInstance().getItems(this, "completed");
        completedAdapter = new ShopItemsAdapter(completedData, "completed", this);
        completedRW.setAdapter(completedAdapter);
        completedRW.scrollToPosition(completedData.size() - 1);



        // The argument 0 or 1 tells the shared callback which list it serves, and every branch
        // inside the callback checks it.
        new ItemTouchHelper(getSwipeCalback(0)).attachToRecyclerView(listRW);
        new ItemTouchHelper(getSwipeCalback(1)).attachToRecyclerView(completedRW);

        if (isSharedListModeOn) {
            enterSharedList();
        }

        recalculateSums();

        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(AdRequestHelper.getAdRequest());
    }

    /**
     * Builds the drag and swipe behavior for one RecyclerView. rw is copied into a final local so
     * the anonymous callback can read it.
     */
    private ItemTouchHelper.Callback getSwipeCalback(int rw) {
        final int finalRv = rw;

        ItemTouchHelper.Callback simpleItemTouchCallback = new SwipeToDeleteCallback() {

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Reorders by removing the item and inserting it at the target position. For
                // example, moving position 2 to 0 in [A, B, C] gives [C, A, B]. Nothing is
                // persisted here. arraysChanged defers the write to onPause.
                final int fromPos = viewHolder.getAdapterPosition();
                final int toPos = target.getAdapterPosition();

                if (finalRv == 0) {
                    itemFrom = listData.get(fromPos);
                    itemTo = listData.get(toPos);
                    listData.remove(fromPos);
                    listData.add(toPos, itemFrom);
                    listAdapter.notifyItemMoved(fromPos, toPos);
                }

                if (finalRv == 1) {
                    itemFrom = completedData.get(fromPos);
                    itemTo = completedData.get(toPos);
                    completedData.remove(fromPos);
                    completedData.add(toPos, itemFrom);
                    completedAdapter.notifyItemMoved(fromPos, toPos);
                }
                arraysChanged = true;
                // The move has already been applied and notified above, so false is returned
                // instead of asking ItemTouchHelper to report the move.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                swipedPos = viewHolder.getAdapterPosition();
                // A left swipe deletes the row. A right swipe flips its completion state and moves
                // it to the other list.
                if (direction == ItemTouchHelper.LEFT) {
                    if (finalRv == 0) {
                        if (!isSharedListModeOn) {
                            table.deleteItemFromTableShopingList(listData.get(swipedPos));
                        } else {
                            myRef.child(sharedListKey).child(key(listData.get(swipedPos).getItemName())).setValue(null);
                        }
                        // The item is removed from memory only after storage has been updated,
                        // since the storage call still needs the object at swipedPos.
                        listData.remove(swipedPos);
                        listAdapter.notifyItemRemoved(swipedPos);
                    }

                    if (finalRv == 1) {
                        if (!isSharedListModeOn) {
                            table.deleteItemFromTableShopingList(completedData.get(swipedPos));
                        } else {
                            myRef.child(sharedListKey).child(key(completedData.get(swipedPos).getItemName())).setValue(null);
                        }
                        completedData.remove(swipedPos);
                        completedAdapter.notifyItemRemoved(swipedPos);
                    }
                }
                if (direction == ItemTouchHelper.RIGHT) {
                    if (finalRv == 0) {

                        // The item is flagged and appended to completedData while it is still at
                        // swipedPos in listData. Only then is it persisted and removed from the
                        // open list.
                        listData.get(swipedPos).setCompleted(true);
                        completedData.add(listData.get(swipedPos));
                        if (!isSharedListModeOn) {
                            table.updateTableShopingList(listData.get(swipedPos));//ustaje da je completed
                        } else {
                            myRef.child(sharedListKey).child(key(listData.get(swipedPos).getItemName())).setValue(listData.get(swipedPos));
                        }
                        listData.remove(swipedPos);
                        listAdapter.notifyItemRemoved(swipedPos);
                        // After the append, the new item's index in completedData is size() - 1.
                        completedAdapter.notifyItemInserted(completedData.size() - 1);
                    }

                    if (finalRv == 1) {

                        // The reverse move: the item is unchecked and appended to listData, its
                        // storage is updated, and then it is removed from completedData.
                        completedData.get(swipedPos).setCompleted(false);
                        listData.add(completedData.get(swipedPos));
                        if (!isSharedListModeOn) {
                            table.deleteItemFromTableShopingList(completedData.get(swipedPos));
                            table.insertToTableShopingList(completedData.get(swipedPos));
                        } else {
                            myRef.child(sharedListKey).child(key(completedData.get(swipedPos).getItemName())).setValue(completedData.get(swipedPos));
                        }
                        completedData.remove(swipedPos);//uzimamo item iz completed liste
                        // The item was appended, so its index in listData is size() - 1.
                        listAdapter.notifyItemInserted(listData.size() - 1);
                        completedAdapter.notifyItemRemoved(swipedPos);
                    }
                }
                recalculateSums();
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // Draws a colored strip under the row and an icon, only while swiping, not while
                // dragging. width is half the row height and sets both the icon size and its
                // inset. For a 120 px row, width is 60, and the right-swipe icon spans left+60 to
                // left+120 and top+30 to bottom-30.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - itemView.getTop();
                    float width = height / 2;

                    // A positive dX means a right swipe. The fill runs from the row's left edge to
                    // dX. The icon depends on the list: a check icon for the open list and an
                    // uncheck icon for the completed list.
                    if (dX > 0) {
                        p.setColor(Color.parseColor("#388E3C"));
                        RectF background = new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom());
                        c.drawRect(background, p);

                        Bitmap icon = null;
                        if (finalRv == 0) {
                            icon = BitmapFactory.decodeResource(getResources(), R.drawable.baseline_check_circle_outline_white_48dp);
                        }
                        if (finalRv == 1) {
                            icon = BitmapFactory.decodeResource(getResources(), R.drawable.baseline_uncheck_circle_outline_white_48dp);
                        }

                        RectF icon_dest = new RectF(itemView.getLeft() + width, itemView.getTop() + width / 2, itemView.getLeft() + 2 * width, itemView.getBottom() - width / 2);
                        c.drawBitmap(icon, null, icon_dest, p);
                    }

                    if (dX < 0) {
                        p.setColor(Color.parseColor("#D32F2F"));
                        // A negative dX means a left swipe. The fill starts at right + dX, so it
                        // grows with the swipe. The icon rectangle is shifted by 5 px. For a 120
                        // px row it spans right-125 to right-55 horizontally and top+35 to
                        // bottom-25 vertically.
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, p);

                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.outline_delete_forever_white_48);
                        RectF icon_dest = new RectF(itemView.getRight() - 2 * width - 5, itemView.getTop() + width / 2 + 5, itemView.getRight() - width + 5, itemView.getBottom() - width / 2 + 5);
                        c.drawBitmap(icon, null, icon_dest, p);
                    }

                }
                // The super call still does the default drawing that moves the row by dX. The
                // custom paint above only adds the background behind it.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        return simpleItemTouchCallback;
    }

    /**
     * Writes the current in-memory order back to the local table. It deletes every item of a list
     * and then inserts them all again in list order, first for the open list and then for the
     * completed list.
     */
    private void rewriteData() {
        for (int i = 0; i < listData.size(); i++) {
            table.deleteItemFromTableShopingList(listData.get(i));
        }
        for (int i = 0; i < listData.size(); i++) {
            table.insertToTableShopingList(listData.get(i));
        }

        for (int i = 0; i < completedData.size(); i++) {
            table.deleteItemFromTableShopingList(completedData.get(i));
        }
        for (int i = 0; i < completedData.size(); i++) {
            table.insertToTableShopingList(completedData.get(i));
        }

    }
    //------Menu------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shopping_list, menu);

        // The first entry of menu_shopping_list is treated as the save action and shown only while
        // addingItem is true.
        MenuItem itemSave = menu.getItem(0);
        itemSave.setVisible(addingItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                saveItemOnList();
                break;
            case R.id.arangeItems:
                Intent intent = new Intent(ShoppingListMain.this, ShopItemsManagerMain.class);
                startActivity(intent);
                break;
            case R.id.privateList:
                enterPrivateList();

                break;
            case R.id.sharedList:
                enterSharedList();
                break;
            case R.id.sendToken:
                // Rereads the token from preferences because a dialog may have changed it. Without
                // a token, the start-sharing flow opens instead of the send dialog.
                sharedListKey = SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "shared_list_key");
                if (sharedListKey.equals("")) {
                    enterSharedList();
                } else {
                    dialogs.showInfoDialog(getString(R.string.send_token_title), getString(R.string.sending_token_msg) + "\n\n\n" + sharedListKey, getString(R.string.send));
                }
                break;
            case R.id.sharedListSettings:
                // With no token, the settings dialog has nothing to show, so the start-sharing
                // flow opens instead.
                if (sharedListKey.equals("")) {
                    enterSharedList();
                } else {
                    dialogs.showSharingDialog(getString(R.string.sharing_settings), getString(R.string.sharing_settings_message), getString(R.string.change_token), getString(R.string.stop_sharing), sharedListKey, SHARING_SETTINGS);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches to shared mode, saves that choice, and either asks for a token or subscribes to the
     * token's node. The lists are cleared first, so no private items remain mixed in while the
     * shared data loads.
     */
    private void enterSharedList() {
        removeSharedListListener();
        isSharedListModeOn = true;
        toolbar.setTitle(R.string.share_list);
        listData.clear();
        completedData.clear();
        listAdapter.notifyDataSetChanged();
        completedAdapter.notifyDataSetChanged();
        SharedPreferencesHandler.editBooleanSharedPreferences(this, "NEW_USER", "share", true);
        sharedListKey = SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "shared_list_key");
        // With no token, the sharing dialog decides what happens next. Its answer arrives through
        // onOKClick(String), not through this method.
        if (sharedListKey.equals("")) {//Ako je znacenje blank token onda ide kreiranje i postavljanje novog tokena ili unos posojeceg
            dialogs.showSharingDialog(getString(R.string.list_sharing_title), getString(R.string.list_sharing_message), getString(R.string.conect), getString(R.string.cancel), sharedListKey, START_SHARING);
            sharedListKey = SharedPreferencesHandler.getStringFromSharedPreferences(this, "NEW_USER", "shared_list_key");
        } else {
            fullList = new ArrayList<>();
            listData.clear();
            completedData.clear();
            // addValueEventListener delivers the current contents and then every later change.
            // Each delivery rebuilds both lists from scratch, so remote edits by other
            // participants replace the local view.
            sharedListRef = myRef.child(sharedListKey);
            sharedListListener = sharedListRef.addValueEventListener(new ValueEventListener() {
                final String key = sharedListKey;

                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // An update posted before the listener was removed may still arrive for a list
                    // this screen has left (private list, new token).
                    if (!isSharedListModeOn || !key.equals(sharedListKey)) return;
                    fullList.clear();
                    listData.clear();
                    completedData.clear();
                    for (DataSnapshot itemSnapshot : snapshot.getChildren()) {
                        ShopItem item = itemSnapshot.getValue(ShopItem.class);
                        fullList.add(item);
                    }
                    for (int i = 0; i < fullList.size(); i++) {
                        // The stored completed flag alone decides which list an item lands in.
                        if (!fullList.get(i).isCompleted()) {
                            listData.add(fullList.get(i));
                        } else {
                            completedData.add(fullList.get(i));
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                    completedAdapter.notifyDataSetChanged();
                    recalculateSums();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }
    }

    /**
     * Switches back to private mode, saves that choice, and reloads both lists from local storage
     * through ShopItemsGalery.replaceData.
     */
    private void enterPrivateList() {
        removeSharedListListener();
        isSharedListModeOn = false;
        SharedPreferencesHandler.editBooleanSharedPreferences(this, "NEW_USER", "share", false);
        toolbar.setTitle(R.string.private_list);
        listData = ShopItemsGalery.replaceData(this, "list", listData);
        listAdapter.notifyDataSetChanged();
        completedData = ShopItemsGalery.replaceData(this, "completed", completedData);
        completedAdapter.notifyDataSetChanged();
        recalculateSums();
    }

    //Dialogs callbacks---
    @Override
    public void onOKClick(String token) {//Klik na START_SHARING
        // Empty input means the user wants a new list. A new key is generated only when none
        // exists yet, and the user is then offered the send dialog. Non-empty input joins an
        // existing list under that token.
        if (token.equals("")) {
            DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("shopping_lists");
            if (sharedListKey.equals("")) {//Ako je znacenje blank token kreira novi
                // push().getKey() generates a new unique child key locally, without writing
                // anything to the database.
                sharedListKey = myRef.push().getKey();
                // Save token in sharedPreferences
                String[] keys = {"shared_list_key"};
                // The key is persisted so it survives restarts, and the send-token and settings
                // menu entries can read it.
                SharedPreferencesHandler.editSharedPreferences(this, "NEW_USER", keys, new String[]{sharedListKey});
                Toast.makeText(this, R.string.token_created, Toast.LENGTH_SHORT).show();
                dialogs.showInfoDialog(getString(R.string.send_token_title), getString(R.string.sending_token_msg), getString(R.string.send));
            }
        } else {
            // The entered token is normalized before being saved and used as the child key.
            sharedListKey = getFormatedToken(token);
            // Save token in sharedPreferences
            String[] keys = {"shared_list_key"};
            SharedPreferencesHandler.editSharedPreferences(this, "NEW_USER", keys, new String[]{sharedListKey});
            enterSharedList();
        }
    }

    @Override
    public void onSharingSettingsOkClick(String token) {//Klik na SHARING_SETTINGS CHANGE BUTTON
        // Replaces the current token with the entered one and re-enters shared mode so the
        // listener attaches to the new node.
        sharedListKey = getFormatedToken(token);
        // Save token in sharedPreferences
        String[] keys = {"shared_list_key"};
        SharedPreferencesHandler.editSharedPreferences(this, "NEW_USER", keys, new String[]{sharedListKey});
        enterSharedList();
    }

    @Override
    public void onSharingSettingsStopClick(String token) {//Klik na SHARING_SETTINGS STOP BUTTON
        // Removes the whole shared list node from the database, then clears the saved token and
        // returns to the private list.
        myRef.child(sharedListKey).setValue(null);//Brise nasu listu iz baze
        sharedListKey = "";
        // Save token in sharedPreferences
        String[] keys = {"shared_list_key"};
        SharedPreferencesHandler.editSharedPreferences(this, "NEW_USER", keys, new String[]{sharedListKey});
        enterPrivateList();
    }

    @Override
    public void onBackUpDialogOkClick(String password) {

    }

    @Override
    public void onSendBackUpDialogOkClick(String password) {

    }

    @Override
    public void onRetriveBackUpDialogOkClick(String password) {

    }

    /**
     * Makes sure the token starts with "-", so "abc" and "-abc" both give "-abc". It also stores
     * the result in sharedListKey. The input must be non-empty, because substring(0, 1) throws on
     * an empty string.
     */
    private String getFormatedToken(String tempToken) {
        //Lepljenje - ispred tokena
        if (tempToken.substring(0, 1).equals("-")) {
            sharedListKey = tempToken;
        } else {
            sharedListKey = "-".concat(tempToken);
        }
        return sharedListKey;
    }

    @Override
    public void onOKClick() {//Sends the token
        // Confirmation from the info dialog: hands the current token to
        // SharedPreferencesHandler.sendMessage along with the list_up_subject text.
        SharedPreferencesHandler.sendMessage(this, "" + sharedListKey, getString(R.string.list_up_subject));
    }

    /**
     * Totals price × pcs separately for open items and completed items, filtering each list by its
     * completed flag once more. For example, open items bread 50 × 2 and milk 80 × 1 give 180. The
     * int sums are shown as text.
     */
    public void recalculateSums() {
        int sumList = 0;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isCompleted() == false) {
                sumList += listData.get(i).getPrice() * listData.get(i).getPcs();
            }
        }
        int sumCompletedInt = 0;
        for (int i = 0; i < completedData.size(); i++) {
            if(completedData.get(i).isCompleted()){
                sumCompletedInt += completedData.get(i).getPrice() * completedData.get(i).getPcs();
            }
        }

        sumOnTheList.setText(String.valueOf(sumList));
        sumCompleted.setText(String.valueOf(sumCompletedInt));

        // Turns the budget red when the completed total exceeds it. For example, a budget of 500
        // with 520 completed turns red, while 500 stays in the normal color. Otherwise the budget
        // uses the same color as the open-list sum, which undoes any earlier red.
        int color = sumOnTheList.getCurrentTextColor();

        if (sumCompletedInt > budget) {
            budgetTW.setTextColor(Color.RED);
        } else {
            budgetTW.setTextColor(color);
        }

    }

    /**
     * Renames, ignoring case, every open item whose name matches oldName and sets its price. Only
     * the in-memory items change here: no adapter is notified and nothing is written to storage.
     */
    public void refreshMainAdapter(int position, int price, String oldName, String newName) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getItemName().equalsIgnoreCase(oldName)) {
                listData.get(i).setItemName(newName);
                listData.get(i).setPrice(price);
                itemChanged = i;
            }
        }
        recalculateSums();
    }

    @Override
    protected void onPause() {
        // Rewrites the table only after a drag in private mode, because swipes and edits have
        // already been written one by one.
        if (arraysChanged && !isSharedListModeOn) {
            rewriteData();
        }
        // onResume listens again through enterSharedList.
        removeSharedListListener();
        super.onPause();
    }

    private void removeSharedListListener() {
        if (sharedListListener != null) {
            sharedListRef.removeEventListener(sharedListListener);
            sharedListListener = null;
        }
    }

    /**
     * The key of an item's child in the shared list: its name, with the characters that a
     * Firebase key can't hold (. # $ [ ] /) written as %XX.
     */
    private static String key(String itemName) {
        StringBuilder key = new StringBuilder();
        for (char c : itemName.toCharArray()) {
            key.append(".#$[]/".indexOf(c) >= 0 ? String.format("%%%02X", (int) c) : String.valueOf(c));
        }
        return key.toString();
    }

    @Override
    protected void onResume() {
        // The suggestion list and its adapter are rebuilt on every resume so the dropdown shows
        // the current contents of ACShopItemsGalery.
        suggestionNames = ACShopItemsGalery.getInstance().getItems(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, suggestionNames);
        autoCompleteTextView.setThreshold(0);
        autoCompleteTextView.setAdapter(adapter);
        // In private mode only the open list is reloaded here. Shared mode re-enters through
        // enterSharedList to rebuild both lists from the database.
        if (!isSharedListModeOn) {
            listData = ShopItemsGalery.replaceData(this, "list", listData);
            listAdapter.notifyDataSetChanged();
        } else {
            enterSharedList();
        }

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open edit fragment and only then falls back to the default
        // behavior. onEditItemSaveClick relies on this to dismiss the fragment.
        fragment = getSupportFragmentManager().findFragmentByTag("itemEditFragment");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRawClick(int position, String listName) {

        Bundle bundle = new Bundle();

        if (listName.equals("list")) {
            bundle.putString("name", listData.get(position).getItemName());
            bundle.putInt("price", listData.get(position).getPrice());
            bundle.putInt("pcs", listData.get(position).getPcs());
            bundle.putInt("position", position);
            bundle.putInt("visibility", View.VISIBLE);
            // Remembers the source list, so the fragment's later callbacks, which carry only a
            // position, apply to the right list.
            touchedReciclerView = 0;
        }
        if (listName.equals("completed")) {
            bundle.putString("name", completedData.get(position).getItemName());
            bundle.putInt("price", completedData.get(position).getPrice());
            bundle.putInt("pcs", completedData.get(position).getPcs());
            bundle.putInt("position", position);
            bundle.putInt("visibility", View.VISIBLE);
            touchedReciclerView = 1;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment = new ShopItemEditFragment();
        fragment.setArguments(bundle);
        if (getSupportFragmentManager().findFragmentByTag("itemEditFragment") != null) {
            fragmentTransaction.replace(R.id.container, fragment, "itemEditFragment");
        } else {
            fragmentTransaction.add(R.id.container, fragment, "itemEditFragment");
        }
        fragmentTransaction.commit();

    }

    @Override
    public void onEditItemSaveClick(int position, int price, String oldName, String newName, boolean isNewItem) {
        // A new item (no old name) skips every update, but the sums are still recalculated and the
        // fragment is still closed below.
        if (!isNewItem) {
            // The suggestion table is updated by name, with oldName identifying the row to rename
            // and reprice.
            acTable.updateWithName(oldName, newName, price);
            if (touchedReciclerView == 0) {
                listData.get(position).setPrice(price);
                listData.get(position).setItemName(newName);
                if (!isSharedListModeOn) {
                    table.updateWithName(oldName, newName, price);
                } else {
                    myRef.child(sharedListKey).child(key(oldName)).setValue(null);
                    myRef.child(sharedListKey).child(key(newName)).setValue(listData.get(position));
                }
                listAdapter.notifyItemChanged(position);
            } else {
                completedData.get(position).setPrice(price);
                completedData.get(position).setItemName(newName);
                if (!isSharedListModeOn) {
                    table.updateWithName(oldName, newName, price);
                } else {
                    myRef.child(sharedListKey).child(key(oldName)).setValue(null);
                    myRef.child(sharedListKey).child(key(newName)).setValue(completedData.get(position));
                }

                completedAdapter.notifyItemChanged(position);
            }

        }
        recalculateSums();
        // Calling onBackPressed removes the edit fragment, because its tag is still registered.
        onBackPressed();

    }

    @Override
    public void onIncrimentClick(int position) {
        handlePcsChange(position, 1);
    }

    @Override
    public void onDecrimentClick(int position) {
        handlePcsChange(position, -1);
    }

    /**
     * Adds delta to the piece count of the item at position in the list that last opened the edit
     * fragment, then persists it. A decrement stops at 1: pcs 3 becomes 2, but pcs 1 stays 1
     * because the method returns before any change.
     */
    private void handlePcsChange(int position, int delta) {
        if (touchedReciclerView == 0) {
            if (listData.get(position).getPcs() < 2 && delta == -1) return;
            listData.get(position).setPcs(listData.get(position).getPcs() + delta);
            listAdapter.notifyItemChanged(position);
            if (!isSharedListModeOn) {
                table.updateTableShopingList(listData.get(position));
            } else {
                myRef.child(sharedListKey).child(key(listData.get(position).getItemName())).setValue(listData.get(position));
            }
        } else {
            if (completedData.get(position).getPcs() < 2 && delta == -1) return;
            completedData.get(position).setPcs(completedData.get(position).getPcs() + delta);
            completedAdapter.notifyItemChanged(position);
            if (!isSharedListModeOn) {
                table.updateTableShopingList(completedData.get(position));
            } else {
                myRef.child(sharedListKey).child(key(completedData.get(position).getItemName())).setValue(completedData.get(position));
            }
        }
        recalculateSums();
    }

    @Override
    public void onOKClick(int budget) {
        // Shows the new budget, saves it as an int preference, and stores it in the field that
        // recalculateSums reads.
        budgetTW.setText(String.valueOf(budget).equals("") ? "0" : String.valueOf(budget));
        String[] keys = {"shop_budget"};
        SharedPreferencesHandler.editSharedPreferences(this, "NEW_USER", keys, new int[]{budget});
        this.budget = budget;
        recalculateSums();
    }


    /**
     * Adds the typed name as a new open item. An empty field shows a toast and nothing else
     * happens. A name already in either list, compared ignoring case (so "Milk" matches "milk"),
     * is rejected. The duplicate check also keeps shared-mode writes from colliding, because items
     * are keyed by name there.
     */
    public void saveItemOnList() {
        if (autoCompleteTextView.getText().toString().equals("")) {
            Toast.makeText(this, R.string.empty_field, Toast.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).getItemName().equalsIgnoreCase(autoCompleteTextView.getText().toString())) {
                    Toast.makeText(this, R.string.already_on_list, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            for (int i = 0; i < completedData.size(); i++) {
                if (completedData.get(i).getItemName().equalsIgnoreCase(autoCompleteTextView.getText().toString())) {
                    Toast.makeText(this, R.string.already_on_list, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The name is also offered to the suggestion table with price 0. The table is then
            // read back so a price already known for that name can be reused.
            ACShopItem acItem = new ACShopItem(0, 0, 0, autoCompleteTextView.getText().toString(), "");
            acTable.insertToTableShopingListItems(acItem);
            adapter.notifyDataSetChanged();
            ACShopItem acItems[] = acTable.readItems();
            int price = 0;
            // Only non-zero prices are taken. If several entries match the name, the last one
            // wins, and the price stays 0 when none match.
            for (int i = 0; i < acItems.length; i++) {
                if (acItems[i].getItemName().equalsIgnoreCase(autoCompleteTextView.getText().toString())) {
                    if (acItems[i].getPrice() != 0) {
                        price = acItems[i].getPrice();
                    }
                }
            }
            ShopItem item = new ShopItem(0, listAdapter.getItemCount(), 1, 0, price, autoCompleteTextView.getText().toString(), "", "", "", false);
            if (!isSharedListModeOn) {
                table.insertToTableShopingList(item);
            } else {
                // Shared items get the list name "Shared list" and are written under their own
                // name inside the shared node.
                item.setListName("Shared list");
                myRef.child(sharedListKey).child(key(item.getItemName())).setValue(item);
            }
            listData.add(item);
            listAdapter.notifyItemInserted(listData.size() - 1);
            listRW.smoothScrollToPosition(listData.size() - 1);
            // Clearing the field fires onTextChanged, which sets addingItem back to true. That is
            // why addingItem is reset to false after the clear and not before it.
            autoCompleteTextView.setText("");
            invalidateOptionsMenu();
            addingItem = false;
            recalculateSums();
        }
    }

    /**
     * Has the public (View) signature that an android:onClick layout attribute needs. It simply
     * delegates to saveItemOnList.
     */
    public void saveItemLayoutListener(View view) {
        saveItemOnList();
    }

}
