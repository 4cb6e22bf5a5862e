package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.evtabex.bicycle.service.Brand;
import com.evtabex.bicycle.service.ShopClient;

/**
 * When the dialog button it is attached to is clicked, sends a new brand named from the text field
 * to ShopClient. Only when saveBrand returns true is the brand appended to the selector's list and
 * the adapter refreshed; a false result and any exception both show the same short failure toast.
 */
final class NewBrandDialogListener
  implements DialogInterface.OnClickListener
{
  final BrandSelector selector;
  private final EditText nameInput;

  NewBrandDialogListener(BrandSelector paramBrandSelector, EditText paramEditText)
  {
    this.selector = paramBrandSelector;
    this.nameInput = paramEditText;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The name is used exactly as typed; nothing here checks that it is empty or already in the
    // list.
    String name = this.nameInput.getText().toString();
    try
    {
      Brand brand = new Brand();
      brand.name = name;
      if (ShopClient.getInstance().saveBrand(brand))
      {
        this.selector.brands.add(brand);
        this.selector.brandAdapter.notifyDataSetChanged();
      }
      else
      {
        Toast.makeText(this.selector, "品牌添加失败！", Toast.LENGTH_SHORT).show();
      }
    }
    catch (Exception e)
    {
      Toast.makeText(this.selector, "品牌添加失败！", Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
  }
}
