/*
 * Robolectric tests that use the shopping list screen as a user would: they type names into the
 * autocomplete field, tap rows, swipe and drag through the ItemTouchHelper callback, pick spinner
 * entries and answer dialogs. Each test starts a fresh home screen and opens the list from it.
 * Outcomes are checked in three places: the views, the activity's listData and completedData, and
 * the rows that TabelaShopingList and TabelaShopingListItems read back. The shared-list tests also
 * write to the Firebase "shopping_lists" reference directly, and they use reflection to see which
 * paths the database instance listens on.
 */
package com.syrodex.premiumbudget.shopping;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syrodex.premiumbudget.AppHost;
import com.syrodex.premiumbudget.Main2Activity;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.core.TabelaShopingList;
import com.syrodex.premiumbudget.core.TabelaShopingListItems;
import com.syrodex.premiumbudget.shopingList.ShopItem;
import com.syrodex.premiumbudget.shopingList.ShoppingListMain;
import com.syrodex.premiumbudget.shopingList.AutoComplete.ACShopItem;
import com.syrodex.premiumbudget.shopingList.AutoComplete.ShopItemsManagerMain;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ShoppingListTest extends AppHost {
    /**
     * The screen takes this editor action as "add the typed name", which is how enter() adds
     * items.
     */
    private static final int DONE = EditorInfo.IME_ACTION_DONE;

    /** The callback ItemTouchHelper calls when a row is swiped or dragged. */
    private static ItemTouchHelper.Callback touch(RecyclerView rw) throws Exception {
        // ItemTouchHelper keeps its callback in a private field with no getter, so reflection
        // reads it; tests then call onSwiped and onMove directly instead of simulating touch
        // gestures.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        // Relies on the ItemTouchHelper being the last item decoration on the RecyclerView, since
        // attachToRecyclerView registers the helper as a decoration.
        return (ItemTouchHelper.Callback) f.get(rw.getItemDecorationAt(rw.getItemDecorationCount() - 1));
    }

    /** Opens the shopping list from the home screen's fifth tile. */
    private static ShoppingListMain openList(Main2Activity home) {
        home.onItemClick(4);
        // Calling this again with the same home gives a new ShoppingListMain, which tests use to
        // see what was reloaded from storage.
        return next(home);
    }

    /** Types each name into the list's text field, pressing DONE after each; returns the field. */
    private static AutoCompleteTextView enter(ShoppingListMain a, String... names) {
        AutoCompleteTextView ac = a.findViewById(R.id.autoCompleteTextView);
        // With no names the field is returned untouched, so enter(a) serves only to fetch the
        // field.
        for (String name : names) {
            ac.setText(name);
            ac.onEditorAction(DONE);
        }
        return ac;
    }

    /** Joins the shared list {@code token} through the sharing dialog. */
    private static void joinSharedList(ShoppingListMain a, String token) {
        // An empty token with the positive button creates a new shared list; a typed token joins
        // that list, as the tests below rely on.
        shadowOf(a).clickMenuItem(R.id.sharedList);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(token);
        d.getButton(BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Milk only becomes a suggestion after it has been added once; the test prices it at 80,
     * deletes it, then re-adds it from the drop-down and expects the price to come back.
     */
    @Test
    public void addsItemFromSuggestionWithRememberedPrice() throws Exception {
        ShoppingListMain a = openList(startHome());
        AutoCompleteTextView ac = enter(a);
        ac.setText("Milk");
        ((ViewGroup) ac.getParent()).getChildAt(1).performClick();
        idle();
        RecyclerView rw = a.findViewById(R.id.listRW);
        // Tapping a row opens the edit form holding itemPrice and saveButton.
        rw.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ((EditText) a.findViewById(R.id.itemPrice)).setText("80");
        a.findViewById(R.id.saveButton).performClick();
        idle();
        // A LEFT swipe deletes the open row, so the single row read at the end is the re-added
        // one.
        touch(rw).onSwiped(rw.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // The screen is resumed before the drop-down is shown, so the suggestion saved by the edit
        // is available to it.
        getInstrumentation().callActivityOnResume(a);
        ac.showDropDown();
        idle();
        assertEquals("Milk", ac.getAdapter().getItem(0));
        ac.setListSelection(0);
        ac.performCompletion();
        idle();
        ShopItem[] open = new TabelaShopingList(a).readItems("list");
        assertEquals(1, open.length);
        assertEquals(80, open[0].price);
        assertEquals("80", ((TextView) rw.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shopItemPriceTextView)).getText().toString());
    }

    /**
     * The empty-field check runs before any name is added.
     */
    @Test
    public void refusesEmptyAndDuplicateNames() throws Exception {
        ShoppingListMain a = openList(startHome());
        AutoCompleteTextView ac = enter(a);
        ac.onEditorAction(DONE);
        assertEquals(a.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        enter(a, "Tea", "Coffee");
        idle();
        RecyclerView rw = a.findViewById(R.id.listRW);
        // Position 1 is Coffee; a RIGHT swipe moves it to the completed table, so the duplicate
        // check below must look at both lists.
        touch(rw).onSwiped(rw.findViewHolderForAdapterPosition(1), ItemTouchHelper.RIGHT);
        // Case is ignored: "TEA" clashes with the open Tea and "coffee" with the completed Coffee,
        // and both get the already_on_list toast.
        for (String name : new String[]{"TEA", "coffee"}) {
            enter(a, name);
            assertEquals(a.getString(R.string.already_on_list), ShadowToast.getTextOfLatestToast());
        }
        // One row in each table shows that neither refused name was stored.
        TabelaShopingList t = new TabelaShopingList(a);
        assertEquals(1, t.readItems("list").length);
        assertEquals(1, t.readItems("completed").length);
    }

    @Test
    public void swipesCompleteUncompleteDeleteAndDragOrderIsKept() throws Exception {
        Main2Activity home = startHome();
        ShoppingListMain a = openList(home);
        enter(a, "A", "B", "C");
        idle();
        RecyclerView list = a.findViewById(R.id.listRW);
        RecyclerView done = a.findViewById(R.id.completedRW);
        TabelaShopingList t = new TabelaShopingList(a);
        // Worked trace: A,B,C; completing A leaves B,C; un-completing A appends it to give B,C,A;
        // deleting position 0 removes B, leaving C,A and an empty completed table.
        touch(list).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        idle();
        assertEquals("A", t.readItems("completed")[0].itemName);
        touch(done).onSwiped(done.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        idle();
        touch(list).onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        idle();
        assertEquals(0, t.readItems("completed").length);
        assertEquals(Arrays.asList("C", "A"), Arrays.stream(t.readItems("list")).map(i -> i.itemName).collect(toList()));
        // Moving position 1 onto 0 gives A,C; the order is kept only if pausing saves it, which
        // the reopened screen's listData confirms.
        touch(list).onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        getInstrumentation().callActivityOnPause(a);
        ShoppingListMain back = openList(home);
        assertEquals(Arrays.asList("A", "C"), back.listData.stream().map(i -> i.itemName).collect(toList()));
    }

    @Test
    public void editsNamePriceAndPieces() throws Exception {
        ShoppingListMain a = openList(startHome());
        enter(a, "Milk");
        idle();
        RecyclerView rw = a.findViewById(R.id.listRW);
        rw.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ((EditText) a.findViewById(R.id.itemName)).setText("Skim milk");
        ((EditText) a.findViewById(R.id.itemPrice)).setText("60");
        // One increment from the starting count of 1 gives the 2 pieces asserted below.
        a.findViewById(R.id.incrimentButton).performClick();
        a.findViewById(R.id.saveButton).performClick();
        idle();
        ShopItem stored = new TabelaShopingList(a).readItems("list")[0];
        assertEquals(Arrays.asList("Skim milk", 60, 2), Arrays.asList(stored.itemName, stored.price, stored.pcs));
        assertEquals("Skim milk", ((TextView) rw.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shopItemNameTextView)).getText().toString());
        // Saving closes the editor fragment tagged itemEditFragment.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("itemEditFragment"));
        // 120 = 60 × 2, so the open sum multiplies price by pieces.
        assertEquals("120", ((TextView) a.findViewById(R.id.sumOnTheList)).getText().toString());
    }

    /**
     * The suggestions are stored before the list opens, so entering Bread and Butter picks up
     * their prices: 50 + 80 = 130.
     */
    @Test
    public void sumsAndBudgetTurnsRedWhenCompletedExceedsIt() throws Exception {
        Main2Activity home = startHome();
        TabelaShopingListItems suggestions = new TabelaShopingListItems(home);
        suggestions.insertToTableShopingListItems(new ACShopItem(0, 0, 50, "Bread", ""));
        suggestions.insertToTableShopingListItems(new ACShopItem(0, 0, 80, "Butter", ""));
        ShoppingListMain a = openList(home);
        enter(a, "Bread", "Butter");
        idle();
        TextView open = a.findViewById(R.id.sumOnTheList);
        TextView completed = a.findViewById(R.id.sumCompleted);
        assertEquals("130", open.getText().toString());
        RecyclerView rw = a.findViewById(R.id.listRW);
        // Completing Butter moves its 80 to the completed sum and leaves 50 open.
        touch(rw).onSwiped(rw.findViewHolderForAdapterPosition(1), ItemTouchHelper.RIGHT);
        assertEquals("50", open.getText().toString());
        assertEquals("80", completed.getText().toString());
        // Tapping the budget area opens a dialog with an EditText; the value is stored under
        // shop_budget in the NEW_USER preferences.
        a.findViewById(R.id.budgetLL).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("70");
        d.getButton(BUTTON_POSITIVE).performClick();
        idle();
        TextView budget = a.findViewById(R.id.budgetTW);
        assertEquals("70", budget.getText().toString());
        assertEquals(70, a.getSharedPreferences("NEW_USER", 0).getInt("shop_budget", 0));
        // The completed total of 80 is above the 70 budget, so the budget text turns red.
        assertEquals(Color.RED, budget.getCurrentTextColor());
    }

    /**
     * Eggs take the stored price of 30.
     */
    @Test
    public void sumsCountPiecesAndBudgetIsRedOnlyAboveIt() throws Exception {
        Main2Activity home = startHome();
        new TabelaShopingListItems(home).insertToTableShopingListItems(new ACShopItem(0, 0, 30, "Eggs", ""));
        ShoppingListMain a = openList(home);
        enter(a, "Eggs");
        idle();
        RecyclerView rw = a.findViewById(R.id.listRW);
        rw.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Starting from 1 piece, +1 +1 −1 leaves 2, so 2 × 30 = 60 appears in the open sum without
        // pressing save.
        a.findViewById(R.id.incrimentButton).performClick();
        a.findViewById(R.id.incrimentButton).performClick();
        a.findViewById(R.id.decrimentButton).performClick();
        TextView open = a.findViewById(R.id.sumOnTheList);
        assertEquals("60", open.getText().toString());
        // Completing moves the 60 to the completed sum, and the budget shows red before any budget
        // has been set.
        touch(rw).onSwiped(rw.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        TextView budget = a.findViewById(R.id.budgetTW);
        assertEquals(Color.RED, budget.getCurrentTextColor());
        assertEquals("60", ((TextView) a.findViewById(R.id.sumCompleted)).getText().toString());
        // A budget of exactly 60 equals the completed sum, so the budget goes back to the open
        // sum's text colour; only a sum strictly above the budget turns it red.
        a.findViewById(R.id.budgetLL).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("60");
        d.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(open.getCurrentTextColor(), budget.getCurrentTextColor());
    }

    @Test
    public void bulkActionsFromBothSpinners() {
        ShoppingListMain a = openList(startHome());
        enter(a, "A", "B");
        TabelaShopingList t = new TabelaShopingList(a);
        ((Spinner) a.findViewById(R.id.listSpinner)).setSelection(2);
        idle();
        assertEquals(2, t.readItems("completed").length);
        assertEquals(2, a.completedData.size());
        ((Spinner) a.findViewById(R.id.completedSpinner)).setSelection(2);
        idle();
        assertEquals(2, t.readItems("list").length);
        assertEquals(0, a.completedData.size());
        ((Spinner) a.findViewById(R.id.listSpinner)).setSelection(1);
        idle();
        assertEquals(0, t.readItems("list").length + t.readItems("completed").length);
        assertEquals(0, a.listData.size());
        enter(a, "C", "D");
        // deleteAll given an open item empties the "list" table.
        t.deleteAll(a.listData.get(0));
        assertEquals(0, t.readItems("list").length);
    }

    /**
     * Trace: create a token, send it, add Jam to that list and Rice to a second one directly in
     * the database, switch to the second list, stop sharing, then rejoin the first.
     */
    @Test
    public void sharedListCreateSendSeeChangeStopAndJoin() {
        Main2Activity home = startHome();
        ShoppingListMain a = openList(home);
        enter(a, "Own");
        shadowOf(a).clickMenuItem(R.id.sharedList);
        // Positive with an empty field creates the token and stores it as shared_list_key; the
        // next dialog's positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(a.getString(R.string.token_created), ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = a.getSharedPreferences("NEW_USER", 0);
        String key = prefs.getString("shared_list_key", "");
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The sent text is exactly the stored key.
        assertEquals(key, sent.getStringExtra(Intent.EXTRA_TEXT));
        getInstrumentation().callActivityOnResume(a);

        DatabaseReference lists = FirebaseDatabase.getInstance().getReference("shopping_lists");
        lists.child(key).child("Jam").setValue(new ShopItem(0, 0, 1, 0, 40, "Jam", "", "", "Shared list", false));
        // The nanoTime suffix gives each run its own database path, so earlier writes cannot show
        // up in this test.
        String other = "rice" + System.nanoTime();
        lists.child("-" + other).child("Rice").setValue(new ShopItem(0, 0, 1, 0, 90, "Rice", "", "", "Shared list", false));
        // b is a second screen on the same shared key; Tea typed in a showing up in b proves that
        // a's additions go to the shared list.
        ShoppingListMain b = openList(home);
        enter(a, "Tea");
        idle();
        assertEquals(Arrays.asList("Jam", "Tea"), b.listData.stream().map(i -> i.itemName).collect(toList()));

        shadowOf(a).clickMenuItem(R.id.sharedListSettings);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(other);
        d.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("-" + other, prefs.getString("shared_list_key", ""));
        // b still uses the first key, so Salt goes there, while a now shows only Rice.
        enter(b, "Salt");
        idle();
        assertEquals(Arrays.asList("Rice"), a.listData.stream().map(i -> i.itemName).collect(toList()));

        shadowOf(a).clickMenuItem(R.id.sharedListSettings);
        // The negative button in the settings dialog stops sharing: the key is cleared, share is
        // false, the title shows private_list and the private item Own comes back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("", false), Arrays.asList(prefs.getString("shared_list_key", "x"), prefs.getBoolean("share", true)));
        assertEquals(a.getString(R.string.private_list), ((Toolbar) a.findViewById(R.id.toolbarInMain)).getTitle());
        assertEquals(Arrays.asList("Own"), a.listData.stream().map(i -> i.itemName).collect(toList()));
        // The listener checks that no data is left under the list a left.
        lists.child("-" + other).addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { assertNull(s.getValue()); }
            public void onCancelled(DatabaseError e) { }
        });
        idle();

        // Salt, added by b while a was away, is on the rejoined list along with Jam and Tea.
        joinSharedList(a, key);
        assertEquals(Arrays.asList("Jam", "Salt", "Tea"), a.listData.stream().map(i -> i.itemName).collect(toList()));
    }

    /**
     * A dot in a name must not break storage, since Firebase keys cannot contain '.'.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void sharedItemNamesMayHoldDotsAndTheListIsListenedToOnceWhileShown() throws Exception {
        ShoppingListMain a = openList(startHome());
        joinSharedList(a, "c" + System.nanoTime());
        enter(a, "Cola 1.5l");
        // Two pause/resume rounds would register extra listeners if resuming added one without
        // pausing removing it.
        for (int i = 0; i < 2; i++) {
            getInstrumentation().callActivityOnPause(a);
            getInstrumentation().callActivityOnResume(a);
        }
        idle();
        assertEquals(Arrays.asList("Cola 1.5l"), a.listData.stream().map(i -> i.itemName).collect(toList()));
        Field listeners = FirebaseDatabase.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // values() is a live view of the map, so the second count below sees the listeners as they
        // are after sharing stops.
        Collection<String> paths = ((Map<?, String>) listeners.get(FirebaseDatabase.getInstance())).values();
        // Exactly one listener path starts with shopping_lists while the screen is shown.
        assertEquals(1, paths.stream().filter(p -> p.startsWith("shopping_lists")).count());
        shadowOf(a).clickMenuItem(R.id.sharedListSettings);
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, paths.stream().filter(p -> p.startsWith("shopping_lists")).count());
    }

    @Test
    public void cancelledShareDialogLeavesListUsable() {
        ShoppingListMain a = openList(startHome());
        enter(a, "Milk", "Bread");
        // Idling the main looper for a second also advances its clock, so delayed posts run as
        // well as those due now.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(a).clickMenuItem(R.id.sharedList);
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        enter(a, "Kiwi");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("Kiwi"), a.listData.stream().map(i -> i.itemName).collect(toList()));
    }

    /**
     * A token typed without a dash is stored with one added, and a token that already starts with
     * '-' is stored unchanged, not doubled.
     */
    @Test
    public void typedTokensGetOneLeadingDash() {
        ShoppingListMain a = openList(startHome());
        String token = "t" + System.nanoTime();
        joinSharedList(a, token);
        SharedPreferences prefs = a.getSharedPreferences("NEW_USER", 0);
        assertEquals("-" + token, prefs.getString("shared_list_key", ""));
        shadowOf(a).clickMenuItem(R.id.sharedListSettings);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("-u" + token);
        d.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("-u" + token, prefs.getString("shared_list_key", ""));
    }

    /**
     * After a rename, completing the row moves it to the completed list under the new name and
     * leaves the open list empty.
     */
    @Test
    public void renamedSharedItemIsCompletedUnderItsNewName() throws Exception {
        ShoppingListMain a = openList(startHome());
        joinSharedList(a, "r" + System.nanoTime());
        enter(a, "Tea");
        idle();
        RecyclerView rw = a.findViewById(R.id.listRW);
        rw.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ((EditText) a.findViewById(R.id.itemName)).setText("Green tea");
        a.findViewById(R.id.saveButton).performClick();
        idle();
        touch(rw).onSwiped(rw.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        idle();
        assertEquals(0, a.listData.size());
        assertEquals("Green tea", a.completedData.get(0).itemName);
    }

    @Test
    public void suggestionsManagerListsAddsEditsAndDeletes() throws Exception {
        ShoppingListMain a = openList(startHome());
        enter(a, "Milk");
        // This menu item opens ShopItemsManagerMain, which lists the suggestions; Milk is there
        // because entering it created one.
        shadowOf(a).clickMenuItem(R.id.arangeItems);
        ShopItemsManagerMain m = next(a);
        RecyclerView rw = m.findViewById(R.id.managerListRW);
        TextView name = rw.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shopItemNameTextView);
        assertEquals("Milk", name.getText().toString());
        rw.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ((EditText) m.findViewById(R.id.itemName)).setText("Oat milk");
        ((EditText) m.findViewById(R.id.itemPrice)).setText("90");
        m.findViewById(R.id.saveButton).performClick();
        idle();
        // The fab opens an empty form; saving it adds Tea as a second suggestion.
        m.findViewById(R.id.fabInShop).performClick();
        idle();
        ((EditText) m.findViewById(R.id.itemName)).setText("Tea");
        m.findViewById(R.id.saveButton).performClick();
        idle();
        assertEquals(2, new TabelaShopingListItems(m).readItems().length);
        // Position 1 is Tea; a LEFT swipe deletes that suggestion and keeps the edited Oat milk at
        // 90.
        touch(rw).onSwiped(rw.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        ACShopItem[] kept = new TabelaShopingListItems(m).readItems();
        assertEquals(Arrays.asList(1, "Oat milk", 90), Arrays.asList(kept.length, kept[0].getItemName(), kept[0].getPrice()));
        // After resuming, the list item shows the suggestion's new name and price, so edits in the
        // manager reach items already on the list.
        getInstrumentation().callActivityOnResume(a);
        assertEquals(Arrays.asList("Oat milk", 90), Arrays.asList(a.listData.get(0).itemName, a.listData.get(0).price));
    }

    @Test
    public void editsItemWhoseSuggestionWasDeleted() throws Exception {
        ShoppingListMain a = openList(startHome());
        enter(a, "Milk");
        shadowOf(a).clickMenuItem(R.id.arangeItems);
        ShopItemsManagerMain m = next(a);
        RecyclerView suggestions = m.findViewById(R.id.managerListRW);
        // Deletes the only suggestion, Milk, while Milk is still on the list.
        touch(suggestions).onSwiped(suggestions.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        getInstrumentation().callActivityOnResume(a);
        idle();
        RecyclerView rw = a.findViewById(R.id.listRW);
        rw.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ((EditText) a.findViewById(R.id.itemPrice)).setText("20");
        a.findViewById(R.id.saveButton).performClick();
        idle();
        // The edit still saves the price even though the item's suggestion is gone.
        assertEquals(20, new TabelaShopingList(a).readItems("list")[0].price);
    }
}
