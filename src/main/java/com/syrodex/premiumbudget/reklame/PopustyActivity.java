/*
 * The offers screen, fed by the "reklame" node of the Firebase Realtime Database. Every data
 * change rebuilds the list with one image per child. Each child is read as an AddModel: Picasso
 * loads its image link into the view, and a tap opens its go-to link in WebViewLayout through the
 * LINK extra.
 */
package com.syrodex.premiumbudget.reklame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.syrodex.premiumbudget.R;
import com.syrodex.premiumbudget.WebViewLayout;
import com.syrodex.premiumbudget.utils.Constants;

public class PopustyActivity extends AppCompatActivity {

    private LinearLayout popustyLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(Constants.ACTIVE_THEME);
        setContentView(R.layout.activity_popusty);

        popustyLinearLayout = findViewById(R.id.popustyLinearLayout);

        // addValueEventListener delivers the current data and then each later change, so the list
        // follows updates while the screen is open.
        FirebaseDatabase.getInstance().getReference("reklame").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first makes each update replace the list; without it, every change
                // would add the offers again.
                popustyLinearLayout.removeAllViews();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Maps the child's fields onto AddModel. HomeTest stores a single child and
                    // expects exactly one image.
                    AddModel addModel = child.getValue(AddModel.class);
                    ImageView imageView = new ImageView(PopustyActivity.this);
                    // Keeps the image's aspect ratio when it is scaled to the layout's width.
                    imageView.setAdjustViewBounds(true);
                    Picasso.get().load(addModel.getImageLink()).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(PopustyActivity.this, WebViewLayout.class);
                            // addModel belongs to this loop pass, so each image opens its own
                            // link.
                            intent.putExtra("LINK", addModel.getGoToLink());
                            startActivity(intent);
                        }
                    });
                    popustyLinearLayout.addView(imageView);
                }
            }

            // A cancelled read leaves the list that is already shown.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
