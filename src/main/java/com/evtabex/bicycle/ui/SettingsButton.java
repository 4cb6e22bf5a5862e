/*
 * Provides a compound settings row. Each constructor inflates settings_button into this
 * RelativeLayout, then gives the title a bold black 16dip style and the description a black 12dip
 * style. Every setter looks its child up by id on each call and uses it without a null check, so
 * the layout must contain Name, Description, Icon, Del, Tip and Tip2. setEnabled passes the state
 * on to four of those children and greys them out. The icon and both tips keep their layout
 * visibility until one of their setters makes them visible.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class SettingsButton extends RelativeLayout {

    /**
     * Both constructors repeat the same setup, so a change to the styling has to be made in both.
     */
    public SettingsButton( Context context, AttributeSet attrs ) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.settings_button, this);

        setBackgroundResource( R.color.icon_text_button_color );

        TextView descriptionView = (TextView)findViewById( R.id.Description );
        TextView titleView = (TextView)findViewById( R.id.Name );

        descriptionView.setTextColor( getContext().getResources().getColor( R.color.black ) );
        descriptionView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 12 );

        titleView.setTextColor( getContext().getResources().getColor( R.color.black ) );
        titleView.setTypeface( Typeface.DEFAULT_BOLD );
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    public SettingsButton( Context context ) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.settings_button, this);

        setBackgroundResource( R.color.icon_text_button_color );

        TextView descriptionView = (TextView)findViewById( R.id.Description );
        TextView titleView = (TextView)findViewById( R.id.Name );

        descriptionView.setTextColor( getContext().getResources().getColor( R.color.black ) );
        descriptionView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 12 );

        titleView.setTextColor(getContext().getResources().getColor(R.color.black));
        titleView.setTypeface( Typeface.DEFAULT_BOLD );
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    public void setDescription( int resId )
    {
        TextView v = (TextView)findViewById( R.id.Description );
        v.setText( resId );
    }

    public void setDescription( String string )
    {
        TextView v = (TextView)findViewById( R.id.Description );
        v.setText(string);
    }

    /**
     * Disabling turns both texts LightGrey and draws both images at alpha 127, about half of the 0
     * to 255 range. Enabling restores black text and full alpha 255. The four children receive the
     * same enabled flag as this row.
     */
    @Override
    public void setEnabled( boolean value ) {

        super.setEnabled( value );

        TextView d = (TextView)findViewById( R.id.Description );
        TextView t = (TextView)findViewById( R.id.Name );
        ImageView del = (ImageView)findViewById( R.id.Del );
        ImageView icon = (ImageView)findViewById( R.id.Icon );

        d.setEnabled( value );
        t.setEnabled( value );
        del.setEnabled( value );
        icon.setEnabled(value);

        if( !value )
        {
            d.setTextColor( getContext().getResources().getColor( R.color.LightGrey ) );
            t.setTextColor( getContext().getResources().getColor( R.color.LightGrey ) );
            del.setAlpha(127);
            icon.setAlpha(127);
        }
        else
        {
            d.setTextColor( getContext().getResources().getColor( R.color.black ) );
            t.setTextColor( getContext().getResources().getColor( R.color.black ) );
            del.setAlpha(255);
            icon.setAlpha(255);
        }
    }

    /**
     * Sets the image and also makes the icon visible, so one call is enough to show it.
     */
    public void setIcon( int iconResId ){

        ImageView iconView = (ImageView)findViewById( R.id.Icon );
        iconView.setImageResource( iconResId );
        iconView.setVisibility( View.VISIBLE );
    }

    public void setTip( int textResId ){

        TextView tipView = (TextView)findViewById( R.id.Tip );
        tipView.setText( textResId );
        tipView.setVisibility( View.VISIBLE );
    }

    /**
     * A null text hides the tip; any other text is shown and the tip made visible.
     */
    public void setTip( String text ){

        TextView tipView = (TextView)findViewById( R.id.Tip );
        if( text == null ){
            tipView.setVisibility( View.GONE );
        }
        else{
            tipView.setText( text );
            tipView.setVisibility( View.VISIBLE );
        }
    }

    public void setTip2( int textResId ){

        TextView tipView = (TextView)findViewById( R.id.Tip2 );
        tipView.setText( textResId );
        tipView.setVisibility( View.VISIBLE );
    }

    /**
     * Always makes Tip2 visible, including when the text is null.
     */
    public void setTip2( String text ){

        TextView tipView = (TextView)findViewById( R.id.Tip2 );
        tipView.setText( text );
        tipView.setVisibility( View.VISIBLE );
    }

    /**
     * Resolves the resource to a string and delegates, so both overloads write the title the same
     * way.
     */
    public void setTitle( int resId ){
    	
    	setTitle( getContext().getResources().getString( resId ) );
    }
    
    public void setTitle( String string )
    {
        TextView v = (TextView)findViewById( R.id.Name );
        v.setText(string);
    }
}
