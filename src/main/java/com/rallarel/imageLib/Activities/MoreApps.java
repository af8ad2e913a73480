/*
 * Lists 25 other apps in a grid of icons and labels; tapping one launches that app if installed,
 * or otherwise opens its store page. The grid position is the single key tying together three
 * parallel tables: the icon chosen in the AppAdapter constructor, the label set in getView, and
 * the package chosen in the onCreate click listener. Adding, removing or reordering an entry means
 * changing all three together and the array size of 25. The toolbar's up button and the back key
 * close the screen.
 */
package com.rallarel.imageLib.Activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.rallarel.resources.AnimResources;
import com.rallarel.resources.ColorRes;
import com.rallarel.resources.DrawableIds;
import com.rallarel.resources.LayoutResources;
import com.rallarel.resources.ViewIds;

public class MoreApps extends AppCompatActivity
{


    private Toolbar toolbar;


    /**
     * Title and text colour are set before setSupportActionBar so the action bar takes them over.
     * The try block guards getSupportActionBar() returning null; a layout without this toolbar
     * skips the whole setup.
     */
    private void setupToolbar () {
        //setting the toolbar
        toolbar = (Toolbar) findViewById (ViewIds.toolbar);
        if (toolbar != null) {

            toolbar.setTitle("Try Our Other Apps");
            toolbar.setTitleTextColor(getResources().getColor(ColorRes.white));

            setSupportActionBar(toolbar);
            // Get the ActionBar here to configure the way it behaves.
            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The up arrow closes the screen with the same fade and zoom transition used by the other
     * screens.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        overridePendingTransition (AnimResources.fadein, AnimResources.zoomout_activity);
        return false;
    }
    GridView gridView;

    /**
     * getLaunchIntentForPackage returns null for a package that is not installed or has no
     * launcher entry. The resulting failure in startActivity lands in one of the two catch blocks.
     * Both build the package's store listing address from the same package id and open it with a
     * view intent.
     */
    @SuppressLint("NewApi")
    void openApp(String appPackage) {
        // direct open
        try {
            startActivity(getPackageManager().getLaunchIntentForPackage(appPackage));
        } catch (ActivityNotFoundException anfe) {

            final String storeUrl = "https://play.google.com/store/apps/details?id=" + appPackage;

            final Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(storeUrl));
            startActivity(viewIntent);
        } catch (Exception e) {
            final String storeUrl = "https://play.google.com/store/apps/details?id=" + appPackage;

            final Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(storeUrl));
            startActivity(viewIntent);
        }

    }

    /**
     * Decodes all icons once in the constructor, so getView only binds a cached bitmap. Array
     * index equals grid position.
     */
    public class AppAdapter extends BaseAdapter
    {

        private LayoutInflater inflater;
        private Context context;
        /**
         * The length of 25 is the item count reported by getCount. Each index from 0 to 24 has a
         * matching branch below, so every slot is filled.
         */
        private Bitmap [] icons = new Bitmap [25];

        AppAdapter(Context c) {
            context = c;
            inflater = LayoutInflater.from(context);
            // Each pass loads the drawable for one position into memory. For example, i = 3 loads
            // the housewarming icon, which getView labels "Housewarming" and the click listener
            // maps to the housewarming package.
            for (int i=0;i<25;i++) {
                if(i==0)

                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.baby_shower);
                else if(i==1)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bridal_shower);
                else if(i==2)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.funeral_invite);
                else if(i==3)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.housewarming);
                else if(i==4)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.iftar);
                else if(i==5)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.hindu_wedding);
                else if(i==6)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.party_invite);
                else if(i==7)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.wedding_invite);
                else if(i==8)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.visiting_cards);
                else if(i==9)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.ied_greetings);
                else if(i==10)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.poster_maker);
                else if(i==11)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.birthday_frames);
                else if(i==12)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.valentine);
                else if(i==13)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.birthday_invitation);
                else if(i==14)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.birthday_invite_photo);
                else if(i==15)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.wedding_anniversary);
                else if(i==16)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.good_morning);
                else if(i==17)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.good_night);
                else if(i==18)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.miss_u);
                else if(i==19)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sorry);
                else if(i==20)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.birthday);
                else if(i==21)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.congrats);
                else if(i==22)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.thank_you);
                else if(i==23)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.get_well_soon);
                else if(i==24)
                    icons[i] = BitmapFactory.decodeResource(context.getResources(), DrawableIds.sympathy);
            }

        }

        @Override
        public int getCount() {
            // The count comes from the array length, not from how many bitmaps decoded
            // successfully. A resource that fails to decode still takes a cell, with no image.
            return icons.length;
        }

        @Override
        public Object getItem(int i)
        {
            // Returns the cached icon bitmap for that position.
            return icons[i];
        }

        @Override
        public long getItemId(int i)
        {
            // The id is simply the position, matching the id passed to the click listener.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup)
        {
            View v = view;
            // Recycled cells are reused as they are and only rebound below; a fresh row is
            // inflated only when no view is offered.
            if(view == null)
            {
                v = new View(context);
                v = inflater.inflate(LayoutResources.more_apps_grid_layout,null);
            }
            ((ImageView)v.findViewById(ViewIds.icon_image)).setImageBitmap(icons[i]);
            TextView textView = (TextView) v.findViewById(ViewIds.app_text);
            // The index is written first as text. Each position from 0 to 24 then overwrites it
            // with its label in the chain below.
            textView.setText(String.valueOf(i));

            // The label order must match the icon and package order. For example, position 8 shows
            // the visiting card icon, this label, and launches the visiting card package.
            if(i==0)
                textView.setText("Baby Shower");
            else if(i==1)
                textView.setText("Bridal Shower");
            else if(i==2)
                textView.setText("Funeral Invite");
            else if(i==3)
                textView.setText("Housewarming");
            else if(i==4)
                textView.setText("Iftar");
            else if(i==5)
                textView.setText("Hindu Wedding");
            else if(i==6)
                textView.setText("Party Invite");
            else if(i == 7)
                textView.setText("Wedding Invite");
            else if(i == 8)
                textView.setText("Vising Cards");
            else if(i == 9)
                textView.setText("Eid Greeting");
            else if(i == 10)
                textView.setText("Poster Maker");
            else if(i == 11)
                textView.setText("Birthday Frame");
            else if(i == 12)
                textView.setText("Valentine Day");
            else if(i == 13)
                textView.setText("Birthday Invite");
            else if(i == 14)
                textView.setText("Birthday Photo Invite");
            else if(i == 15)
                textView.setText("Wedding Anniversarry");
            else if(i == 16)
                textView.setText("Good Morning");
            else if(i == 17)
                textView.setText("Good Night");
            else if(i == 18)
                textView.setText("Miss U Greetings");
            else if(i == 19)
                textView.setText("Sorry Greetings");
            else if(i == 20)
                textView.setText("Birthday Greetings");
            else if(i == 21)
                textView.setText("Congratulations");
            else if(i == 22)
                textView.setText("Thank You");
            else if(i == 23)
                textView.setText("Get Well Soon");
            else if(i == 24)
                textView.setText("Sympathy Cards");

            return v;
        }


    }
    /**
     * Back also finishes the activity held in MainActivity.currentActivity before closing this
     * one. Any exception here is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {

            MainActivity.currentActivity.finish();
            finish();
            overridePendingTransition(AnimResources.fadein, AnimResources.zoomout_activity);
        }
        catch(Exception e) { }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView (LayoutResources.more_apps);
       // Runs after setContentView because it looks up the toolbar inside the inflated layout.
       setupToolbar();

        gridView = (GridView) findViewById(ViewIds.moreAppsGrid);
        AppAdapter appAdapter = new AppAdapter(this);
        gridView.setAdapter(appAdapter);
        gridView.setVerticalScrollBarEnabled(false);

        // Maps each tapped position to a package id and hands it to openApp. Positions outside 0
        // to 24 match no branch and do nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                // Position 0 opens the baby shower package, matching icon 0 and the "Baby Shower"
                // label. Each later branch follows the same index.
                if(position == 0) {
                    String appPackage = "com.vcsapps1.babyshower_invitation";
                   openApp(appPackage);
                } else if(position == 1) {
                    String appPackage = "com.vcsapps1.bridal_shower_invitation";
                    openApp(appPackage);
                } else if(position == 2) {
                    String appPackage = "com.vcsapps1.funeral_invitation";
                    openApp(appPackage);
                } else if(position == 3) {
                    String appPackage = "com.vcsapps1.housewarming_party_invitation";
                    openApp(appPackage);
                } else if(position == 4) {
                    String appPackage = "com.vcsapps1.iftar_invitation";
                    openApp(appPackage);
                }
                else if(position == 5) {
                    String appPackage = "com.vcsapps1.hindu_wedding_invitation";
                    openApp(appPackage);
                }
                else if(position == 6) {
                    String appPackage = "com.vcsapps1.party_invitation";
                    openApp(appPackage);
                }
                else if(position == 7) {
                    String appPackage = "com.vcsapps1.wedding_invitation";
                    openApp(appPackage);
                }
                else if(position == 8) {
                    String appPackage = "com.rallarel.hd_visiting_card_maker"; //visiting card
                    openApp(appPackage);
                }
                else if(position == 9) {
                    String appPackage = "com.vcsapps1.eid_greetings";  //Eid Greetings
                    openApp(appPackage);
                }
                else if(position == 10) {
                    String appPackage = "com.vcsapps1.poster_maker"; //Poster Maker
                    openApp(appPackage);
                }
                else if(position == 11) {
                    String appPackage = "com.vcsapps1.birthday_frames"; // Happy Birhday Frames
                    openApp(appPackage);
                }
                else if(position == 12) {
                    String appPackage = "com.vcsapps1.valentine"; //Valentines Day Cards
                    openApp(appPackage);
                }
                else if(position == 13) {
                    String appPackage = "com.vcsapps1.birthday_invitation"; //Birthday Invitation
                    openApp(appPackage);
                }
                else if(position == 14) {
                    String appPackage = "com.vcsapps1.birthday_invitation_photo"; //Birthday Invitation With Photo
                    openApp(appPackage);
                }
                else if(position == 15) {
                    String appPackage = "com.rallarel.wedding_aniversary"; //Wedding Anniversary Cards
                    openApp(appPackage);
                }
                else if(position == 16) {
                    String appPackage = "com.rallarel.goodmorning"; //Good Morning
                    openApp(appPackage);
                }
                else if(position == 17) {
                    String appPackage = "com.vcsapps1.good_night"; //Good Night
                    openApp(appPackage);
                }
                else if(position == 18) {
                    String appPackage = "com.vcsapps1.missingyou"; //Miss You Cards
                    openApp(appPackage);
                }
                else if(position == 19) {
                    String appPackage = "com.vcsapps1.sorrygreetings"; //Say Sorry
                    openApp(appPackage);
                }
                else if(position == 20) {
                    String appPackage = "com.rallarel.birthday"; //Birthday Greetings
                    openApp(appPackage);
                }
                else if(position == 21) {
                    String appPackage = "com.vcsapps1.congratulations"; //Congrats Greetings
                    openApp(appPackage);
                }
                else if(position == 22) {
                    String appPackage = "com.rallarel.thankyou"; //Thanks Greetings
                    openApp(appPackage);
                }
                else if(position == 23) {
                    String appPackage = "com.vcsapps1.getwellsoon"; //Get Well Soon
                    openApp(appPackage);
                }
                else if(position == 24) {
                    String appPackage = "com.vcsapps1.Sympathy_Greeting_Cards"; //Sympathy Cards
                    openApp(appPackage);
                }
            }
        });

    }


    /**
     * The back key finishes only this screen, without a transition. The method returns false for
     * every key and never calls super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Adds no items of its own. Returning true lets whatever super added be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        super.onCreateOptionsMenu(menu);


        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu (menu);
        return true;
    }

    /**
     * Ids 1, 4 and 5 are consumed with no action, and id 3 opens a store search page. Any other
     * id, including the up button, is passed to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

            if (id == 1)
            {

                return true;
            }
            else if(id == 3){
                // Opens in whichever app handles the view intent for this address.
                final String storeUrl = "https://play.google.com/store/search?q=rallarel";

                final Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                            Uri.parse(storeUrl));
                startActivity(viewIntent);
                return true;
            }
            else if(id == 5)
            {
                return true;
            }
            else if(id == 4)
            {


                return true;
            }


        return super.onOptionsItemSelected(item);
    }




    /**
     * Returning true marks every touch that reaches the activity itself as handled; touches
     * consumed by child views never arrive here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){

        event.getAction();
        return true;
    }
}
