/*
 * Assigns the seven view fields of a TickActivity from a view hierarchy and clears them again. The
 * constructor looks up each field by id with its expected type; unbind sets each of those fields
 * and the stored target to null. TickActivity gets this object through ButterKnife.bind and calls
 * unbind from onDestroy.
 */
package com.jalvomex.myapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvomex.myapplication.R;

public class TickActivity_ViewBinding<T extends TickActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TickActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    target.cardEd = Utils.findRequiredViewAsType(source, R.id.card_ed, "field 'cardEd'", EditText.class);
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", EditText.class);
    target.codeEd = Utils.findRequiredViewAsType(source, R.id.code_ed, "field 'codeEd'", EditText.class);
    target.subBtn = Utils.findRequiredViewAsType(source, R.id.sub_btn, "field 'subBtn'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'sendCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: it is null after the first unbind, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEd = null;
    target.cardEd = null;
    target.phoneEd = null;
    target.codeEd = null;
    target.subBtn = null;
    target.checkBox = null;
    target.sendCode = null;

    // Dropping the reference marks the binding as cleared and stops it holding on to the activity.
    this.target = null;
  }
}
