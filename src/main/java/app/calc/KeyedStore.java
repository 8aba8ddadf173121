/*
 * Wraps a HashMap of string keys to values and adds a helper for rounding sizes up to a power of
 * two. keys copies the current keys into a ValueList. reset replaces the map with an empty one for
 * every kind.
 */
package app.calc;

import java.util.HashMap;


public final class KeyedStore extends BaseComponent {
  public HashMap entries;
  
  public final int kind;
  
  public KeyedStore(int kind) {
    this.kind = kind;
    super(10);
  }
  
  /**
   * Returns the smallest power of two from 2 to 8192 that is at least n. Example: 100 gives 128.
   * Zero and negatives give 2, and anything above 4096, however large, gives 8192.
   */
  public static int nextPowerOfTwo(int n) {
    return (n <= 2) ? 2 : ((n > 2 && n <= 4) ? 4 : ((n > 4 && n <= 8) ? 8 : ((n > 8 && n <= 16) ? 16 : ((n > 16 && n <= 32) ? 32 : ((n > 32 && n <= 64) ? 64 : ((n > 64 && n <= 128) ? 128 : ((n > 128 && n <= 256) ? 256 : ((n > 256 && n <= 512) ? 512 : ((n > 512 && n <= 1024) ? 1024 : ((n > 1024 && n <= 2048) ? 2048 : ((n > 2048 && n <= 4096) ? 4096 : 8192)))))))))));
  }
  
  /**
   * The list follows HashMap iteration order, which is not the insertion order.
   */
  public ValueList keys() {
    new ValueList(1);
    Object[] arr = this.entries.keySet().toArray();
    ValueList _list = new ValueList(1);
    int x;
    for (x = 0; x < arr.length; x++)
      _list.addItem(arr[x]); 
    return _list;
  }
  
  /**
   * The value comes first and the key second, the reverse of HashMap.put.
   */
  public void put(Object value, String key) {
    this.entries.put(key, value);
  }
  
  @Override
  public final void reset() {
    switch (this.kind) {
      case 0:
        new KeyedStore(2);
        this.entries = new HashMap();
        return;
      case 1:
        this.entries = new HashMap();
        return;
    } 
    this.entries = new HashMap();
  }
}
