/*
 * Flattens a scene tree into the components array in depth-first pre-order, each node before its
 * children and the children in sorted order. collectAll clears the array and restarts from root.
 * With enabledOnly set, an inactive node and its whole subtree are left out.
 */
package app.calc;


public final class ComponentCollector
extends BaseComponent
{
   public SceneNode root;
   public SceneNode[] components;
   public int capacity;
   public int count;
   public boolean enabledOnly;

   public ComponentCollector(int flags)
   {
      super(flags);
   }

   public final void collect(SceneNode root)
   {
      if (!this.enabledOnly || root.active)
      {
         this.components[this.count] = root;
         this.count++;

			root.sortChildren();
         for (SceneNode node : root.sortedChildren)
			{
				collect(node);
			}
      }
   }

   public final void collectAll()
   {
      if (this.components == null)
      {
         // The array is sized once from capacity, which reset sets to 5000, so the collected tree
         // must fit within it.
         this.components = new SceneNode[capacity];
      }

		System.currentTimeMillis();
      for (int i = 0; i < this.capacity; i++)
      {
         this.components[i] = null;
      }
		System.currentTimeMillis();

      this.count = 0;
      collect(root);
   }

	@Override
	public final void reset()
	{
      this.capacity = 5000;
	}
}
