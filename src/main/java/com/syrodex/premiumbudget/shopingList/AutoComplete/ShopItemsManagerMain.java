/*
 * Activity for managing the stored autocomplete shop items. One list, acListData, is loaded from
 * the table and shared with the adapter. A left swipe deletes an item from the table, the list and
 * the view. Tapping a row or the add button opens ShopItemEditFragment in the container under one
 * tag. The save callback updates the list and the tables, and then closes the editor through
 * onBackPressed. The add button is hidden while the editor is open and shown again when the editor
 * is removed.
 */
package com.syrodex.premiumbudget.shopingList.AutoComplete;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.core.TabelaShopingList;
import com.syrodex.premiumbudget.core.TabelaShopingListItems;
import com.syrodex.premiumbudget.shopingList.ShoppingListMain;
import com.syrodex.premiumbudget.utils.AdRequestHelper;
import com.syrodex.premiumbudget.utils.Constants;

import java.util.ArrayList;

public class ShopItemsManagerMain extends ShoppingListMain implements ShopItemsManagerAdapter.OnClickListener,
        ShopItemEditFragment.OnEditItemSaveClickListener
{

/**
 * The single tag used to find, replace, add or remove the editor, so at most one editor is tracked
 * at a time.
 */
private static final String FRAGMENT_EDIT_ITEM = "itemEditFragment";

public FrameLayout container;

private Toolbar toolbar;
private RecyclerView managerListRW;
private LinearLayoutManager listManager;
private ShopItemsManagerAdapter shopItemsManagerAdapter;
/**
 * The same list object the adapter displays. Each change is made here, and the adapter is then
 * notified at the same index.
 */
private ArrayList<ACShopItem> acListData;
/**
 * Reused for every swipe-background and icon draw.
 */
private Paint p=new Paint();
private int swipedPos;
private FloatingActionButton fabInShop;


private TabelaShopingListItems tableShopItems;

private TabelaShopingList tabelaShopingList;

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView so the layout and the editor's theme lookup see the active
        // theme.
        setTheme(Constants.ACTIVE_THEME);

        setContentView(R.layout.activity_shop_items_manager);

        toolbar=findViewById(R.id.toolbarInMain);
        toolbar.setTitle(R.string.shop_list_manager);
        setSupportActionBar(toolbar);

        toolbar.inflateMenu(R.menu.menu_shopping_list);

        tableShopItems=new TabelaShopingListItems(ShopItemsManagerMain.this);
        tabelaShopingList=new TabelaShopingList(ShopItemsManagerMain.this);

        managerListRW=findViewById(R.id.managerListRW);
        container=findViewById(R.id.container);




        fabInShop=findViewById(R.id.fabInShop);
        fabInShop.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();


        // Created without arguments, so the fields start empty and saving reports a new item.
        ShopItemEditFragment shopItemEditFragment=new ShopItemEditFragment();


        // Replaces an editor that is already shown, otherwise adds one. Either way a single editor
        // stays under the tag.
        if(getSupportFragmentManager().findFragmentByTag(FRAGMENT_EDIT_ITEM)!=null)
        {
        fragmentTransaction.replace(R.id.container,shopItemEditFragment,FRAGMENT_EDIT_ITEM);

        }
        else
        {
        fragmentTransaction.add(R.id.container,shopItemEditFragment,FRAGMENT_EDIT_ITEM);

        }
        fragmentTransaction.commit();

        fabInShop.setVisibility(View.INVISIBLE);

        }
        });







        listManager=new LinearLayoutManager(ShopItemsManagerMain.this);
        listManager.setOrientation(LinearLayoutManager.VERTICAL);
        managerListRW.setLayoutManager(listManager);

        // Loaded once. Later edits, inserts and deletes are applied to both this list and the
        // table, so the two stay in step.
        acListData=ACShopItemsGalery.getInstance().getShopItems(ShopItemsManagerMain.this);

        shopItemsManagerAdapter=new ShopItemsManagerAdapter(acListData);

        managerListRW.setAdapter(shopItemsManagerAdapter);
        managerListRW.scrollToPosition(0);

        ItemTouchHelper itemTouchHelper=new ItemTouchHelper(getSwipeCalback());
        itemTouchHelper.attachToRecyclerView(managerListRW);


        AdView ad=(AdView)findViewById(R.id.adView);
        ad.loadAd(AdRequestHelper.getAdRequest());

        }

@Override
public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_shop_list_manager, menu);
        return true;

        }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read but not used, and every item falls through to the superclass.
        item.getItemId();


        return super.onOptionsItemSelected(item);
        }


private ItemTouchHelper.Callback getSwipeCalback() {
        return new SwipeToDeleteShopItemCallback()
        {


public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position at swipe time indexes both acListData and the adapter.
        swipedPos=viewHolder.getAdapterPosition();



        // getMovementFlags allows only LEFT swipes, so this branch runs for every completed swipe.
        if(direction==ItemTouchHelper.LEFT)
        {
        // The table row is deleted before the list entry is removed, because the item object is
        // read from the list.
        tableShopItems.deleteItemFromTableShopingListItems(acListData.get(swipedPos));
        acListData.remove(swipedPos);

        shopItemsManagerAdapter.notifyItemRemoved(swipedPos);
        }




        }

@Override
public boolean onMove(@NonNull RecyclerView recyclerView,
@NonNull RecyclerView.ViewHolder viewHolder,
@NonNull RecyclerView.ViewHolder target) {
        // Returning false means a drag never reorders rows.
        return false;
        }

@Override
public void onChildDraw(Canvas c, RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
        View itemView = viewHolder.itemView;
        // half of the row height, used to size and place the delete icon
        float halfHeight = ((float) itemView.getBottom() - itemView.getTop()) / 2;
        // For a 120 px row, halfHeight is 60 and quarterHeight is 30. The icon box then spans
        // right-125 to right-55 across and top+35 to bottom-25 down, which is 70 by 60 px.
        float quarterHeight = halfHeight / 2;

        // dX is negative while swiping left. The fill runs from the right edge inward by |dX|, so
        // it widens as the row slides.
        if(dX < 0){
        p.setColor(Color.parseColor("#D32F2F"));
        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        c.drawRect(background,p);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.outline_delete_forever_white_48);
        RectF icon_dest = new RectF(itemView.getRight() - 2 * halfHeight -5, itemView.getTop() + quarterHeight +5, itemView.getRight() - halfHeight +5, itemView.getBottom() - quarterHeight + 5);
        c.drawBitmap(icon,null,icon_dest,p);
        }
        }

        // Called after the background so the superclass draws the translated row over it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        };
        }

/**
 * Opens the editor for an existing item. pcs is not passed because the pieces row is hidden on
 * this screen.
 */
@Override
public void onItemClick(int position) {
        Bundle bundle=new Bundle();
        bundle.putString("name",acListData.get(position).getItemName());
        bundle.putInt("price",acListData.get(position).getPrice());
        bundle.putInt("position",position);
        bundle.putInt("visibility",View.INVISIBLE);

        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();

        Fragment fragment=new ShopItemEditFragment();
        fragment.setArguments(bundle);

        if(getSupportFragmentManager().findFragmentByTag(FRAGMENT_EDIT_ITEM)!=null)
        {
        fragmentTransaction.replace(R.id.container,fragment,FRAGMENT_EDIT_ITEM);

        }
        else
        {
        fragmentTransaction.add(R.id.container,fragment,FRAGMENT_EDIT_ITEM);

        }

        fabInShop.setVisibility(View.INVISIBLE);
        fragmentTransaction.commit();
        }

@Override
public void onEditItemSaveClick(int position, int itemPrice, String oldItem, String newItem, boolean isNewItem) {
        // For an edit, the list object is changed in place and persisted. The old name is then
        // renamed in the shopping list table, and both this row and the main list are refreshed.
        if(!isNewItem) {
        acListData.get(position).setPrice(itemPrice);
        acListData.get(position).setItemName(newItem);
        tableShopItems.updateTableShopingListItems(acListData.get(position));
        tabelaShopingList.updateWithName(oldItem,newItem,itemPrice);
        shopItemsManagerAdapter.notifyItemChanged(position);
        refreshMainAdapter(position,itemPrice,oldItem,newItem);
        }
        else
        {
        // Only the price and name come from the editor. The other constructor arguments are fixed
        // values.
        ACShopItem newShopItem=new ACShopItem(0,0,itemPrice,newItem,"");

        acListData.add(newShopItem);
        tableShopItems.insertToTableShopingListItems(newShopItem);
        // The item is appended, so its index is size-1 after the add.
        shopItemsManagerAdapter.notifyItemInserted(acListData.size() - 1);
        }

        // Closes the editor by going through onBackPressed, which also brings the add button back.
        onBackPressed();
        }

@Override
public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_EDIT_ITEM);

        // A back press closes an open editor first. The activity's normal back handling runs only
        // when no editor is present.
        if (fragment != null) {
        getSupportFragmentManager()
        .beginTransaction()
        .remove(fragment)
        .commit();
        fabInShop.setVisibility(View.VISIBLE);
        } else {
        super.onBackPressed();
        }
        }

/**
 * Inner class, so it can reach the activity's fields. onSwiped is left to the anonymous subclass
 * in getSwipeCalback.
 */
public abstract class SwipeToDeleteShopItemCallback extends ItemTouchHelper.Callback {

protected SwipeToDeleteShopItemCallback() {
        super();
        }

@Override
public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return 0.5f;
        }

@Override
public int getMovementFlags(@NonNull  RecyclerView recyclerView, @NonNull  RecyclerView.ViewHolder viewHolder) {
        // Drag flags are 0 and only the LEFT swipe is enabled.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
        }

        }

        }
