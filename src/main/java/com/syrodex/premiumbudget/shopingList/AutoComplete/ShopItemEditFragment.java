/*
 * Editor panel for one shop item's name, price and piece count, shown inside a host activity.
 * onAttach casts the host context to both listener interfaces, so the host must implement them.
 * Optional arguments (name, price, position, pcs, visibility) prefill the fields. The +/- buttons
 * report the stored position to the host and adjust the shown count locally. Save checks the name,
 * treats a blank price as 0, and reports back whether this is an edit of an existing item or a new
 * one, judged by whether a name was passed in.
 */
package com.syrodex.premiumbudget.shopingList.AutoComplete;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrodex.premiumbudget.R;

public class ShopItemEditFragment extends Fragment
        {

/**
 * Kept from onAttach and used for the theme lookup in setBackgrColor and for the empty-name toast.
 */
public Context context;
private ImageView shopItemImageView;
private ImageView saveButton;
private Button incrimentButton;
private Button decrimentButton;
public TextView pcsTextView;
private LinearLayout piecesLL;
private LinearLayout linearLayout;

private EditText itemName;
private EditText itemPrice;

public interface OnEditItemSaveClickListener
        {
        void onEditItemSaveClick(int position, int itemPrice, String oldItem, String newItemName, boolean isNewItem);
        }

public interface OnPcsClickListener
        {
        void onIncrimentClick(int position);
        void onDecrimentClick(int position);
        }


public OnEditItemSaveClickListener onEditItemSaveClickListener;
private FloatingActionButton fabInShop;

private OnPcsClickListener onPcsClickListener;

/**
 * Index of the edited row, taken from the arguments. It stays 0 when the fragment is created
 * without arguments.
 */
private int position;

private View.OnClickListener onButtonClickListener;

@Override
public void onAttach(@NonNull Context context) {
        this.context=context;
        // Both casts throw ClassCastException unless the host implements
        // OnEditItemSaveClickListener and OnPcsClickListener.
        onEditItemSaveClickListener=(OnEditItemSaveClickListener) context;
        onPcsClickListener=(OnPcsClickListener) context;
        super.onAttach(context);
        }

@Override
public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        }

@Nullable
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shop_item_edit,container,false);
        }

@Override
public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        saveButton=view.findViewById(R.id.saveButton);
        itemName=view.findViewById(R.id.itemName);
        itemPrice=view.findViewById(R.id.itemPrice);
        incrimentButton=view.findViewById(R.id.incrimentButton);
        decrimentButton=view.findViewById(R.id.decrimentButton);
        pcsTextView=view.findViewById(R.id.pcsTextView);
        piecesLL=view.findViewById(R.id.piecesLL);
        linearLayout=view.findViewById(R.id.linearLayout);

        // Must run after linearLayout is found above, and relies on context having been set in
        // onAttach.
        setBackgrColor();

        onButtonClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        // Dispatches on the button's label text, so the layout labels must be exactly "+" and "-".
        // Any other label does nothing.
        switch(((Button)v).getText().toString())
        {
        case "+":
        onPcsClickListener.onIncrimentClick(position);
        // The host is notified first, then the shown count is parsed and raised by one, e.g. "3"
        // becomes "4".
        pcsTextView.setText(String.valueOf(Integer.valueOf(pcsTextView.getText().toString())+1));
        break;
        case "-":
        onPcsClickListener.onDecrimentClick(position);
        // The host is notified on every press, but the shown count only drops while it is at least
        // 2: "2" becomes "1", and "1" stays "1".
        if(Integer.valueOf(pcsTextView.getText().toString())>=2)
        {
        pcsTextView.setText(String.valueOf(Integer.valueOf(pcsTextView.getText().toString())-1));
        }
        break;
        }
        }
        };

        incrimentButton.setOnClickListener(onButtonClickListener);
        decrimentButton.setOnClickListener(onButtonClickListener);

        setViews();
        }

private void setViews()
        {
        String oldName="";

        if(getArguments()!=null) {
        // Any value other than INVISIBLE shows the pieces row. A missing key reads as 0, which
        // equals View.VISIBLE. The manager screen passes INVISIBLE, so the row is hidden there.
        piecesLL.setVisibility(getArguments().getInt("visibility")!=View.INVISIBLE?View.VISIBLE:View.INVISIBLE);
        itemName.setText(getArguments().getString("name"));
        // A missing price key reads as 0 and is shown as "0".
        itemPrice.setText(String.valueOf(getArguments().getInt("price")));
        position=getArguments().getInt("position");
        int pcs=getArguments().getInt("pcs");
        pcsTextView.setText(String.valueOf(pcs));
        oldName=getArguments().getString("name");
        }

// Captured as final so the listener can read it. It holds the name as loaded, so the old name is
// still known after the user edits the field.
final String finalOldName=oldName;
        saveButton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // An empty name shows a toast and nothing is reported to the host.
        if(!itemName.getText().toString().equals(""))
        {
        // A blank price field is sent as 0, e.g. "" becomes 0 and "15" becomes 15.
        String price=itemPrice.getText().toString().equals("")?"0":itemPrice.getText().toString();
        // A non-empty old name means the item was opened for editing, so isNewItem is false.
        // Opening without a name, as the add button does, reports a new item.
        if(!finalOldName.equalsIgnoreCase(""))
        {
        onEditItemSaveClickListener.onEditItemSaveClick(position,
        Integer.valueOf(price),
        finalOldName,
        itemName.getText().toString(),
        false);
        }
        else
        {
        onEditItemSaveClickListener.onEditItemSaveClick(position,
        Integer.valueOf(price),
        finalOldName,
        itemName.getText().toString(),
        true);
        }
        }
        else
        {
        Toast.makeText(context,R.string.empty_field,Toast.LENGTH_SHORT).show();
        }
        }
        });
        }


private void setBackgrColor()
        {

        TypedValue typedValue_background = new TypedValue();

        // Resolves the theme attribute to a resource id, then to a colour. This requires the theme
        // to define the attribute as a colour resource reference.
        context.getTheme().resolveAttribute(R.attr.colorBackgroundFloating, typedValue_background, true);
        final int color_background = ContextCompat.getColor(context, typedValue_background.resourceId);

        linearLayout.setBackgroundColor(color_background);


        }


        }
