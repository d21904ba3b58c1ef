/*
 * Binds MainActivity's annotated fields and handlers to the inflated layout. The constructor looks
 * up each id in source, casts it, stores it on the target, and forwards button clicks to onClicked
 * and list taps to onItemClick. unbind sets those fields to null and removes both listeners.
 */
package com.selrovo.radio;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
   private MainActivity target;
   /**
    * Both views are kept so that unbind can clear their listeners.
    */
   private View triggerView;
   private View listView;

   public MainActivity_ViewBinding(MainActivity target, View source) {
      this.target = target;
      // The description string names the field and handler in the exception ButterKnife throws
      // when the id is missing or has the wrong type.
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      View view = Utils.findRequiredView(source, R.id.playTrigger, "field 'trigger' and method 'onClicked'");
      target.trigger = Utils.castView(view, R.id.playTrigger, "field 'trigger'", ImageButton.class);
      this.triggerView = view;
      // Uses ButterKnife's debouncing listener, which drops a click that comes too soon after the
      // previous one.
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View clicked) {
            target.onClicked();
         }
      });
      view = Utils.findRequiredView(source, R.id.listview, "field 'listView' and method 'onItemClick'");
      target.listView = Utils.castView(view, R.id.listview, "field 'listView'", ListView.class);
      this.listView = view;
      ((AdapterView)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
         public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            target.onItemClick(parent, itemView, position, id);
         }
      });
      target.textView = Utils.findRequiredViewAsType(source, R.id.name, "field 'textView'", TextView.class);
      target.subPlayer = Utils.findRequiredView(source, R.id.linearLayoutPlayingSong, "field 'subPlayer'");
   }

   @Override
   public void unbind() {
      target.toolbar = null;
      target.trigger = null;
      target.listView = null;
      target.textView = null;
      target.subPlayer = null;
      target = null;
      // The listeners capture the constructor's target parameter rather than the field, so
      // removing them is what drops their reference to the activity.
      triggerView.setOnClickListener(null);
      triggerView = null;
      ((AdapterView)listView).setOnItemClickListener(null);
      listView = null;
   }
}
