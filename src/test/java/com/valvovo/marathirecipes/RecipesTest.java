package com.valvovo.marathirecipes;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvanor.mylibrary.Notification.Push.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RecipesTest {
    @Test
    public void homeShowsCategoriesFromServer() throws Exception {
        String token = FirebaseInstanceId.getInstance().c();
        Host.server().tokens.put(token, new HashMap<String, String>());
        RuntimeEnvironment.getApplication().getSharedPreferences("GCM", 0).edit().putString(PrefKeys.TOKEN, token).commit();
        final NavigationScreen screen = Robolectric.buildActivity(NavigationScreen.class).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycleview_HomeScreen);
        Host.until(() -> list.getChildCount() > 0);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.txt_categorylist_up);
        assertEquals("Breakfast", name.getText().toString());
    }
}
