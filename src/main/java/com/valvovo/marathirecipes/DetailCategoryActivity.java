/*
 * Shows a swipeable pager of recipe details drawn from the list the previous screen opened,
 * starting at the index passed in the launching intent. initViews binds the views and button
 * handlers, then setupListeners keeps position, currentItem, the titles and the favourite icon in
 * step as pages change. Favouriting stores the item through the model's persistence and caches its
 * image with ImageCache, and unfavouriting deletes the stored row, dropping the page when the item
 * is itself a stored row. Sharing needs a logged-in flag in AppPreferences; without it a dialog
 * starts phone login, whose result in onActivityResult sets that flag.
 */
package com.valvovo.marathirecipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovo.marathirecipes.Model.Category;
import com.valvovo.marathirecipes.Model.CategoryListItem;
import com.valvovo.marathirecipes.adapter.CategoryAdapter;
import com.valvovo.marathirecipes.adapter.RecipeAdapter;
import com.squareup.picasso.Picasso;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class DetailCategoryActivity extends AppCompatActivity {

    ImageView dishImage;
    TextView titleText;
    /**
     * Tracks launch for transitions: onCreate sets 1 on a fresh launch and 2 when state is
     * restored. The first onStart after a fresh launch moves 1 to 2, and any onStart at 2 plays
     * the return slide.
     */
    int launchState = 0;
    private Toolbar toolbar;

    private LinearLayout methodLayout;
    AppBarLayout appBarLayout;
    private FloatingActionButton favoriteButton,shareButton;
    private CollapsingToolbarLayout collapsingToolbar;
    private ArrayList<CategoryListItem> listItems;
    private ArrayList<Category> categories;
    /**
     * position indexes listItems and is shared by the pager listener, the favourite handler and
     * the app bar listener. checkMode comes from the intent, and the value 1 makes
     * updateFavoriteState read favourite state from storage.
     */
    private int position,checkMode;
    private CategoryListItem currentItem;
    private ViewPager viewPager;
    private RecipePagerAdapter pagerAdapter;
    private ImageCache imageCache;
    private Context context;
    private AppEventsLogger eventLogger;
    private FirebaseAnalytics firebaseAnalytics;
    private String categoryName;
    private AppPreferences prefs;

    /**
     * Passed to startActivityForResult in startLogin and matched in onActivityResult to pick out
     * the login result.
     */
    public static int loginRequestCode = 99;

    /**
     * Called from onCreate after prefs, eventLogger and firebaseAnalytics are set, because the
     * click handlers use them. Position must be a valid index into the opened list, or
     * listItems.get throws.
     */
    private void initViews()  {
        AccountKit.initialize(getApplicationContext());

        titleText = (TextView)findViewById(R.id.title);
        checkMode = getIntent().getIntExtra("CheckActivity",0);
        position = getIntent().getIntExtra("Position",0);
        categoryName = getIntent().getStringExtra("CategoryName");

        // Same list object as the tapped adapter's recipes, not a copy. Removing a favourite below
        // also removes it from that adapter's list.
        listItems = RecipeAdapter.openedRecipes;
        categories= CategoryAdapter.categories;
        appBarLayout = (AppBarLayout)findViewById(R.id.app_bar_layout);

        // Every later step reads this item, so the pager, titles and buttons all start on the
        // tapped recipe.
        currentItem = listItems.get(position);
        favoriteButton = (FloatingActionButton) findViewById(R.id.fab_favorite);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding branch: a new favourite is saved only while fewer than 10 rows are
                // stored.
                if (!currentItem.isFavorite()) {
                    // Counts every stored row, so with 9 stored the save goes ahead and makes 10,
                    // and the next attempt gets the refusal snackbar.
                    ArrayList<CategoryListItem> itemList = (ArrayList<CategoryListItem>) CategoryListItem.listAll(CategoryListItem.class);
                    if (itemList.size() < 10) {
                        currentItem.setFavorite(true);
                        currentItem.save();
                        CategoryListItem itemCategory = CategoryListItem.findById(CategoryListItem.class, 1);
                        // The image is cached now so updateFavoriteState can later show this
                        // favourite from the cache instead of loading it over the network.
                        imageCache = new ImageCache(DetailCategoryActivity.this);
                        imageCache.downloadImage(currentItem.getImage());
                        Snackbar.make(view, currentItem.getDish_name() + " added to favourite", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        favoriteButton.setImageResource(R.drawable.heart_favorite);

                        eventLogger.logEvent("Added_As_Fav", null);
                        firebaseAnalytics.logEvent("Added_As_Fav", null);
                    } else {
                        Snackbar.make(view, "Oops! Only 10 recipes can added as favourite", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                } else {
                    // A non-null id means this item is itself a stored row, so deleting it also
                    // removes its page from the shared list.
                    if (currentItem.getId() != null)
                    {
                        try {
                            currentItem.delete();
                            Snackbar.make(view, currentItem.getDish_name() + " removed from favourite", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();

                            // Worked case: with 3 items and position 2, removal leaves 2 items and
                            // position becomes 1, so the headers are refreshed. Position 0 stays 0
                            // and the next item moves into it. At position 2 or above after the
                            // step back, the headers are not refreshed here.
                            if (listItems.size() > 1) {
                                listItems.remove(position);
                                if (position != 0) {
                                    position = position - 1;
                                }
                                if (position < 2) {
                                    titleText.setText(listItems.get(position).getDish_name().toString());
                                    setTitle(listItems.get(position).getDish_name().toString());
                                    collapsingToolbar.setTitle(listItems.get(position).getDish_name().toString());
                                    currentItem = listItems.get(position);
                                    updateFavoriteState();
                                }
                                pagerAdapter.notifyDataSetChanged();
                                // Setting the adapter again rebuilds the pages. PagerAdapter's
                                // default getItemPosition keeps existing pages, so
                                // notifyDataSetChanged alone would leave the removed recipe
                                // showing.
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setCurrentItem(position);
                            } else {
                                // Removing the only remaining item leaves nothing to show, so the
                                // screen closes.
                                listItems.remove(position);
                                pagerAdapter.notifyDataSetChanged();
                                finish();
                            }
                        } catch (Exception e) {e.printStackTrace();}
                    }
                    else
                    {
                        try {
                            // The item is not a stored row, so its stored copy is looked up by the
                            // dishid column and the first match is deleted. An empty table skips
                            // the lookup.
                            if (CategoryListItem.count(CategoryListItem.class) > 0) {
                                List<CategoryListItem> listings = CategoryListItem.find(CategoryListItem.class, "dishid = ?", String.valueOf(currentItem.getDish_id()));
                                if (listings != null && listings.size() > 0)
                                {
                                    listings.get(0).delete();
                                }
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                        Snackbar.make(view, currentItem.getDish_name() + " removed from favourite", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        favoriteButton.setImageResource(R.drawable.heart_unfavorite);
                        currentItem.setFavorite(false);

                        eventLogger.logEvent("Removed_As_Fav", null);
                        firebaseAnalytics.logEvent("Removed_As_Fav", null);
                    }
                }
            }
        });

        shareButton = (FloatingActionButton) findViewById(R.id.fab_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is set by onActivityResult here or by LoginScreen after a successful
                // sign-in.
                if (prefs.getBoolean(prefs.userLoggedInKey, false))
                {
                    eventLogger.logEvent("Share_Recipe", null);
                    firebaseAnalytics.logEvent("Share_Recipe", null);

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");

                    // Builds the shared text from the current page's name, time, ingredients and
                    // instructions.
                    String shareBody = "Category :- "+currentItem.getDish_name() + "\nDuration :- "+currentItem.getTime_to_make() +
                            "\nIngredient :- "+currentItem.getIngredients() + "\nInstruction :- "+currentItem.getInstructions() + "\n"
                            +getString(R.string.AppShare)+" https://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME";
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Rasoi Queen");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
                else {
                    showLoginDialog();
                }
            }
        });

        methodLayout = (LinearLayout)findViewById(R.id.linear_method);
        toolbar = (Toolbar) findViewById(R.id.toolbarDetailCategory);
        setSupportActionBar(toolbar);
        titleText.setText(listItems.get(position).getDish_name().toString());
        setTitle(listItems.get(position).getDish_name().toString());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(currentItem.getDish_name());
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        viewPager = (ViewPager) findViewById(R.id.viewpager1);
        // The adapter reads listItems directly, so the page count follows that list's size.
        pagerAdapter = new RecipePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);


        dishImage = (ImageView) findViewById(R.id.img_categorylist_imgdetail);
        // Picasso loads the header image from the remote path plus the item's image name.
        // updateFavoriteState below may replace it with the cached bitmap for a favourite.
        Picasso.with(getBaseContext()).load("http://media.example/uploads/recipes/" + listItems.get(position).getImage().toString()).into(dishImage);

        if (currentItem != null)
        {
            updateFavoriteState();
        }

        // Listeners are added after the first setCurrentItem, so that first selection does not go
        // through onPageSelected. initViews sets the titles for it itself.
        setupListeners();
    }

    /**
     * Yes starts phone login and No cancels the dialog.
     */
    private void showLoginDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailCategoryActivity.this);
        builder.setTitle("Login");
        builder.setMessage("Please, Login to use this feature.");

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startLogin();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons are coloured only after show(), because getButton returns null until the
        // dialog has been shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Opens the Account Kit phone login screen with the CODE response type. Its result returns
     * through onActivityResult under loginRequestCode.
     */
    private void startLogin()
    {
        final Intent intent = new Intent(DetailCategoryActivity.this, AccountKitActivity.class);
        final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                LoginType.PHONE,
                AccountKitActivity.ResponseType.CODE);
        intent.putExtra(
                AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                configurationBuilder.build());
        startActivityForResult(intent, loginRequestCode);

        // Runs right after the login screen is launched, without waiting for it. It can only
        // report an account from an earlier session, and on success it logs that account's phone
        // number.
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
                account.getId();
                Log.v(" Number ..",account.getPhoneNumber().toString());
                account.getEmail();
            }

            @Override
            public void onError(AccountKitError accountKitError) {

            }
        });
    }

    private void setupListeners()
    {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The listener's parameter hides the field, so the field is qualified explicitly
                // when it is updated.
                DetailCategoryActivity.this.position = position;
                collapsingToolbar.setTitle(listItems.get(position).getDish_name().toString());
                collapsingToolbar.setVisibility(View.VISIBLE);
                // The collapsing layout's own title is turned off so only the title set through
                // setTitle shows after a swipe. The app bar listener turns it back on once the bar
                // expands again from collapsed.
                collapsingToolbar.setTitleEnabled(false);
                setTitle(listItems.get(position).getDish_name().toString());
                titleText.setText(listItems.get(DetailCategoryActivity.this.position).getDish_name().toString());
                // currentItem must follow the page, because the favourite and share buttons act on
                // it.
                currentItem = listItems.get(DetailCategoryActivity.this.position);
                updateFavoriteState();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // verticalOffset runs from 0 when expanded to minus the scroll range when collapsed. With
        // a range of 300, an offset of -300 sums to 0 and takes the collapsed branch. A later
        // offset of -250 then re-enables the title once and clears wasCollapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener(){
            boolean wasCollapsed = false;
            int totalScrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read once on the first callback and reused after that.
                if (totalScrollRange == -1){
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                if (totalScrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(listItems.get(position).getDish_name());
                    collapsingToolbar.setTitleEnabled(false);
                    wasCollapsed = true;
                } else if (wasCollapsed) {
                    collapsingToolbar.setTitleEnabled(true);
                    collapsingToolbar.setTitle(listItems.get(position).getDish_name());
                    wasCollapsed=false;
                }
            }
        });
    }

    /**
     * With checkMode 1, a stored row with the same dish id marks the item as a favourite, and no
     * match marks it as not one. An empty table leaves the flag unchanged. The header image then
     * comes from the network for non-favourites and from the local cache for favourites.
     */
    private void updateFavoriteState()
    {
        if(checkMode == 1)
        {
            try {
                if (CategoryListItem.count(CategoryListItem.class) > 0) {
                    List<CategoryListItem> listings = CategoryListItem.find(CategoryListItem.class, "dishid = ?", String.valueOf(currentItem.getDish_id()));

                    if (listings != null && listings.size() > 0) {
                        favoriteButton.setImageResource(R.drawable.heart_favorite);
                        currentItem.setFavorite(true);
                    }
                    else
                    {
                        favoriteButton.setImageResource(R.drawable.heart_unfavorite);
                        currentItem.setFavorite(false);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
        else
        {
            // Outside checkMode 1 only the category name is refreshed from the current item, and
            // the favourite flag stays as the item already holds it.
            categoryName = currentItem.getCategoryName();
        }

        if(!currentItem.isFavorite())
        {
            Picasso.with(this).load("http://media.example/uploads/recipes/" + currentItem.getImage()).into(dishImage);
        }
        else
        {
            imageCache = new ImageCache(DetailCategoryActivity.this);
            Bitmap bitmap = imageCache.getCachedImage(currentItem.getImage());
            dishImage.setImageBitmap(bitmap);
            favoriteButton.setImageResource(R.drawable.heart_favorite);
        }
    }

    /**
     * Requests a full-screen ad and shows it only once it reports loaded. A failed load is passed
     * to the superclass and nothing is shown.
     */
    public void showInterstitialAd()
    {
        final InterstitialAd interstitialAd = new InterstitialAd(DetailCategoryActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    /**
     * Builds one page per element of listItems. The view fields hold only the most recently built
     * page, because each instantiateItem call overwrites them.
     */
    public class RecipePagerAdapter extends PagerAdapter {

        ImageView dishImage,timerImage;
        TextView descText,methodText,dishNameText,timerText;
        LayoutInflater inflater;
        Context context;
        LinearLayout methodContainer;
        CardView methodCard;
        private AdView adView;

        public RecipePagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() { return listItems.size(); }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The object is the view returned by instantiateItem, so the cast holds only while the
            // slide layout's root is a NestedScrollView. Any other root throws ClassCastException
            // here and in destroyItem.
            return view == ((NestedScrollView) obj);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = inflater.inflate(R.layout.detail_category_slide_activity, container, false);

            descText = (TextView) itemView.findViewById(R.id.txt_category_listitem_desc);
            methodText = (TextView) itemView.findViewById(R.id.txt_category_listitem_method);

            dishImage = (ImageView) itemView.findViewById(R.id.img_dishname);
            timerImage = (ImageView) itemView.findViewById(R.id.img_timer);
            dishNameText = (TextView) itemView.findViewById(R.id.txt_dishname);
            timerText = (TextView) itemView.findViewById(R.id.txt_timer);

            methodCard = (CardView) itemView.findViewById(R.id.cardview_method);
            methodContainer = (LinearLayout)itemView.findViewById(R.id.linear_method);

            // The ads SDK is initialised before each page's banner is loaded.
            MobileAds.initialize(getApplicationContext(), DetailCategoryActivity.this.getString(R.string.App_Id));
            adView = (AdView) itemView.findViewById(R.id.native_ad);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // Each field goes through toString, so a null ingredient, instruction, category or
            // time throws a NullPointerException here.
            descText.setText(listItems.get(position).getIngredients().toString());
            methodText.setText(listItems.get(position).getInstructions().toString());
            dishNameText.setText(listItems.get(position).getCategoryName().toString());
            timerText.setText(listItems.get(position).getTime_to_make().toString());

            // The page is added to the container before it is returned, as ViewPager expects, and
            // destroyItem removes it again.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((NestedScrollView) object);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginRequestCode)
        {
            // Reads the login result that Account Kit puts under this extra key.
            final AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            final String toastMessage;

            // An error is checked first, then cancellation, and any other result counts as a
            // successful login.
            if (loginResult.getError() != null) {
                // Something went wrong...
                toastMessage = loginResult.getError().getErrorType().getMessage();
            }
            else if (loginResult.wasCancelled()) {
                // The user cancelled the login.
                toastMessage = "Login Cancelled";

            }
            else {
                // Everything is fine, time to continue!

                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Successfully Login";
                } else {
                    toastMessage = "Successfully Login";
                }
                // Setting this flag unlocks the share button on its next tap.
                prefs.putBoolean(prefs.userLoggedInKey,true);
            }

            Toast.makeText(DetailCategoryActivity.this,toastMessage,Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_category_activity);

        // prefs and both analytics loggers are created before initViews, because its click
        // handlers use them.
        prefs = new AppPreferences(getBaseContext());
        // The ad-check flag is "1" while this screen is in front. onPause sets it to "0" and
        // onResume sets it back to "1".
        prefs.putString(prefs.checkAdKey,"1");
        this.launchState = 1;
        // The slide-in animation plays only on a fresh launch, and a restored instance goes
        // straight to state 2.
        if (savedInstanceState == null)
            overridePendingTransition(R.anim.slide_left,R.anim.slide_out_left);
        else
            this.launchState = 2;

        eventLogger = AppEventsLogger.newLogger(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initViews();
        showInterstitialAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId())
        {
            // The Up arrow closes this screen instead of navigating to a declared parent.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        prefs.putString(prefs.checkAdKey,"0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs.putString(prefs.checkAdKey,"1");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A state above 1 means the screen is being shown again, so the return slide plays. The
        // first start after a fresh launch only moves the state from 1 to 2.
        if (this.launchState > 1)
            overridePendingTransition(R.anim.slide_right,R.anim.slide_out_right);
        else if (this.launchState == 1)
            this.launchState += 1;
    }
}
