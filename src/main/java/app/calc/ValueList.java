/*
 * Wraps an ArrayList or a KeyedStore, chosen by kind. Its typed helpers box ints and floats on add
 * and unbox them on read, and openMarketPage shows the app's store listing.
 */
package app.calc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;


import java.util.ArrayList;

/**
 * kind, fixed at construction, picks the backing: 1 an ArrayList, 0 a KeyedStore, 2 and 3 null.
 * The list methods cast to ArrayList, so with kind 2 or 3 they throw NullPointerException.
 */
public final class ValueList
    extends BaseComponent
{
    public final int kind;
    public Object items;

    @Override
    public final void reset() {
        // A kind outside 0 to 3 leaves items unchanged.
        switch(kind) {
        case 1:
            items = new ArrayList();
            break;
        case 0:
            items = new KeyedStore(2);
            break;
        case 2:
            items = null;
            break;
        case 3:
            items = null;
            break;
        }
    }

    private final void noop() {}

    public final void addInt(int n)
    {
        ((ArrayList)items).add(Integer.valueOf(n));
    }

    public final void addString(String s)
    {
        ((ArrayList)items).add(s);
    }

    public final void addItem(Object o)
    {
        ((ArrayList)items).add(o);
    }

    /**
     * Reading an element that is not of the matching boxed type throws ClassCastException, and an
     * out-of-range index throws IndexOutOfBoundsException.
     */
    public int getInt(int index) {
        return ((Integer)((ArrayList)items).get(index)).intValue();
    }

    public String getString(int index) {
        return (String)((ArrayList)items).get(index);
    }

    public void addFloat(float f) {
        ((ArrayList)items).add(Float.valueOf(f));
    }

    public float getFloat(int i) {
        return ((Float)((ArrayList)items).get(i)).floatValue();
    }

    public void setFloat(int i, float f) {
        ((ArrayList)items).set(i, Float.valueOf(f));
    }

    /**
     * On an empty list size()-1 is -1, so remove throws IndexOutOfBoundsException.
     */
    public void removeLast() {
        ((ArrayList)items).remove(((ArrayList)items).size()-1);
    }

    /**
     * Builds a VIEW intent for a market URI and starts it from the device context. That context
     * must be an Activity, or the cast throws.
     */
    public void openMarketPage(){
        Intent intent =
                new Intent("android.intent.action.VIEW");
        (intent).setData(
                Uri.parse("market://details?id="+"com.lightraystudio.constructioncalc"));
        ((Activity) (GameView.getDevice().getContext())).startActivity(
                intent);
    }

    public ValueList(int kind)
    {
        // set before the base constructor, which calls reset()
        this.kind = kind;
        super(10);
    }
}
