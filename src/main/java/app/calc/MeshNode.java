/*
 * Turns a subclass's raw vertex, normal and texture arrays into centred, pivot-shifted positions
 * held both as float arrays and as direct FloatBuffers, and links nodes into a tree through
 * nodeMap. reset() performs the whole setup in a fixed order and ends with buildChildren, which
 * also refreshes every ancestor's lists. scaleAll rescales this mesh and hands weighted factors
 * down through scaleChildren, re-uploading each changed buffer. Per frame, animate builds a
 * child's axes from its parent's transform and its own transformNode, while updateTransforms walks
 * top-down so each child's world position uses its already-placed parent.
 */
package app.calc;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * Mesh node built from getVertexData, getNormalData and getTextureData. reset() centres the mesh,
 * moves it by pivot, fills the direct buffers and then reads its children from nodeMap.
 */
public abstract class MeshNode extends Node {
	/**
	 * When non-null, animate and updateTransforms work relative to this node; reset sets it to
	 * null, which makes the node a root.
	 */
	public MeshNode parent;
	/**
	 * Child nodes by key; buildChildren copies its values, in key order, into children. reset
	 * replaces it with an empty store.
	 */
	public KeyedStore nodeMap;
	public MeshNode[] children;
	/**
	 * Output of collectFlattened: this node and its flattenable descendants in pre-order, or empty
	 * when this node is not flattenable.
	 */
	public MeshNode[] flattenedChildren;
	public Vector3 pivot;
	public BoundingBox boundingBox;
	public boolean ready;
	public boolean dirty;
	public boolean flattenable;
	public boolean initialized;
	/**
	 * Flat x, y, z triples. Every stride-3 loop reads i + 1 and i + 2, so a length of three or
	 * more that is not a multiple of three indexes past the end.
	 */
	public float[] vertices;
	public float[] normals;
	/**
	 * Follows vertices through centring, pivot shift and scaling; the single-value default set by
	 * reset is below three floats and is never moved.
	 */
	public float[] vertexOffsets;
	public FloatBuffer vertexBuffer;
	public FloatBuffer normalBuffer;
	public MeshMaterial material;
	public float[] texCoords;
	public FloatBuffer texCoordBuffer;
	public boolean animated;
	/**
	 * Holds the local transform against the parent: animate combines its axes with the parent's,
	 * updateTransforms reads its position as the local offset, and scaling multiplies that
	 * position.
	 */
	public Node transformNode;
	public Vector3 scale;
	public boolean scaling;
	/**
	 * Per-axis weight of a parent's scale on this node's vertices, used by the parent's
	 * scaleChildren.
	 */
	public Vector3 scaleDelta;
	public boolean originScaling;
	/**
	 * In scaleAll a direct multiplier on the scale applied to this node's position; in a parent's
	 * scaleChildren a blend weight instead.
	 */
	public Vector3 originScale;
	// forceDraw skips the frustum test; doubleSided draws back faces too
	public boolean forceDraw;
	public boolean doubleSided;

	@Override
	public void reset(){
		// children is an empty array from here on, so update() and every child loop iterate
		// nothing rather than failing on null.
		children = new MeshNode[0];
		super.reset();
		float[] vertexArray;
		float[] normalArray;
		float[] textureArray;

		pivot = new Vector3(10);
		boundingBox = new BoundingBox(10);
		material = new MeshMaterial(10);
		flattenable = true;
		ready = true;
		animated = true;
		dirty = false;
		transformNode = new Node(10);
		transformNode.owner = this;
		scale = new Vector3(10);
		scale.set(1.0F, 1.0F, 1.0F);
		// A fresh empty store means buildChildren at the end of reset always yields no children.
		nodeMap = new KeyedStore(2);
		parent = null;
		flattenedChildren = new MeshNode[0];
		scaling = true;
		scaleDelta = new Vector3(10);
		scaleDelta.set(1.0F, 1.0F, 1.0F);
		originScaling = true;
		originScale = new Vector3(10);
		originScale.set(1.0F, 1.0F, 1.0F);

		vertexArray = AppUtils.toFloatArray(getVertexData());
		vertices = vertexArray;
		// A single value is below the three-float minimum, so centerVertices, offsetVertices and
		// scaleAll leave it untouched.
		vertexOffsets = AppUtils.toFloatArray(new double[] { 0.0 });
		normalArray = AppUtils.toFloatArray(getNormalData());
		normals = normalArray;
		textureArray = AppUtils.toFloatArray(getTextureData());
		texCoords = textureArray;
		// flip the second texture coordinate of every pair
		if (textureArray.length >= 2) {
			// Expects (u, v) pairs, so the length must be even. A v of 0.25 becomes 0.75.
			for (int i = 0; i < textureArray.length; i += 2) {
				textureArray[i + 1] = 1 - textureArray[i + 1];
			}
		}
		// Order matters: centre first, then subtract pivot, then upload, so the buffers hold the
		// final positions.
		centerVertices();
		offsetVertices();
		uploadBuffers();
		// Runs last, after the buffers exist. With an empty nodeMap and a null parent, children
		// stays empty and flattenedChildren holds only this node, since flattenable is true.
		buildChildren();
		initialized = true;
	}

	public abstract double[] getNormalData();

	public abstract double[] getVertexData();

	@Override
	public final void update(){
		super.update();

		MeshNode child;
		// Children update after this node, so the walk is depth-first with parents first.
		for(int i = 0,_len = children.length; i < _len; i++){
			child = children[i];
			child.update();
		}
	}

	@Override
	public void animate(){
		Transform3D sts;
		Transform3D stf;
		Vector3 sax;
		Vector3 say;
		Vector3 saz;
		Node tn;
		Transform3D ta;
		float d1;
		float d2;
		float d3;
		float d4;
		float d5;
		float d6;
		float m11;
		float m12;
		float m13;
		float m21;
		float m22;
		float m23;
		float m31;
		float m32;
		float m33;
		float m41;
		float m42;
		float m43;
		Vector3 xA;
		Vector3 yA;
		Vector3 zA;

		if(parent != null){
			// A non-animated child keeps its last transform.
			if(!animated) return;
			// start from the parent's axes
			sts = transform;
			parent.prepare();
			stf = parent.transform;
			sts.identity = false;
			sax = stf.xAxis;
			say = stf.yAxis;
			saz = stf.zAxis;
			sts.identity = false;
			sts.xAxis.copyFrom(sax);
			sts.yAxis.copyFrom(say);
			sts.zAxis.copyFrom(saz);
			// then combine them with the local transform
			sts = transform;
			// Each result axis mixes the parent axes, weighted by the matching local axis. With an
			// identity local transform the parent's axes come out unchanged.
			tn = transformNode;
			tn.prepare();
			ta = tn.transform;
			sts.identity = false;
			d1 = sts.xAxis.x;
			d2 = sts.xAxis.y;
			d3 = sts.xAxis.z;
			d4 = sts.yAxis.x;
			d5 = sts.yAxis.y;
			d6 = sts.yAxis.z;
			m11 = sts.zAxis.x;
			m12 = sts.zAxis.y;
			m13 = sts.zAxis.z;
			m21 = ta.xAxis.x;
			m22 = ta.xAxis.y;
			m23 = ta.xAxis.z;
			m31 = ta.yAxis.x;
			m32 = ta.yAxis.y;
			m33 = ta.yAxis.z;
			m41 = ta.zAxis.x;
			m42 = ta.zAxis.y;
			m43 = ta.zAxis.z;
			xA = sts.xAxis;
			yA = sts.yAxis;
			zA = sts.zAxis;
			// Example: parent x axis (0,1,0), y axis (-1,0,0), z axis (0,0,1) and a local x axis
			// of (0,1,0) give a new x axis equal to the parent's y axis, (-1,0,0).
			xA.set(d1 * m21 + d4 * m22 + m11 * m23, d2 * m21 + d5 * m22 + m12 * m23, d3 * m21 + d6 * m22 + m13 * m23);
			yA.set(d1 * m31 + d4 * m32 + m11 * m33, d2 * m31 + d5 * m32 + m12 * m33, d3 * m31 + d6 * m32 + m13 * m33);
			zA.set(d1 * m41 + d4 * m42 + m11 * m43, d2 * m41 + d5 * m42 + m12 * m43, d3 * m41 + d6 * m42 + m13 * m43);
			// rebuild one axis from the other two in turn to limit drift
			sts.updateCount++;
			// y is rebuilt as z × x at counts 100, 400, 700 and so on, z as x × y at 200, 500, and
			// x as y × z at 300, 600, so each axis is refreshed once every 300 calls.
			if(sts.updateCount % 300 == 0){
				xA.copyFrom(yA);
				xA.crossWith(zA);
				xA.normalize();
			}
			if(sts.updateCount % 300 == 100){
				yA.copyFrom(zA);
				yA.crossWith(xA);
				yA.normalize();
			}
			if(sts.updateCount % 300 == 200){
				zA.copyFrom(xA);
				zA.crossWith(yA);
				zA.normalize();
			}
			return;
		}
		// A node without a parent uses the base Node animation instead.
		super.animate();
	}

	// moves the mesh so that the centre of its bounds lies at the origin
	public final void centerVertices(){
		float[] e = vertices;
		// Fewer than three floats means no whole vertex, so nothing moves.
		if(e.length < 3){
			new Vector3(10);
			return;
		}
		// The bounds are computed first to get the centre that is subtracted.
		boundingBox.computeBounds(e);
		Vector3 offset = new Vector3(10);
		offset.copyFrom(boundingBox.centerPoint);
		e = vertices;
		if(e.length >= 3){
			for(int i = 0,_len = e.length; i < _len; i += 3){
				vertices[i] -= offset.x;
				vertices[i + 1] -= offset.y;
				vertices[i + 2] -= offset.z;
			}
			e = vertexOffsets;
			// The offsets shift with the vertices so the two stay aligned.
			if(e != null){
				int len = e.length;
				if(len >= 3){
					for(int i = 0; i < len; i += 3){
						vertexOffsets[i] -= offset.x;
						vertexOffsets[i + 1] -= offset.y;
						vertexOffsets[i + 2] -= offset.z;
					}
				}
			}
		}
		// Bounds are recomputed so they describe the moved mesh. A centre at (4,0,0) moves a
		// vertex at (6,1,0) to (2,1,0).
		boundingBox.computeBounds(vertices);
	}

	/**
	 * Children follow nodeMap key order. Every value must be a MeshNode or the cast throws.
	 * Rebuilding walks up to the root so each ancestor's flattened list reflects the change.
	 */
	public final void buildChildren(){
		final ValueList result;
		final ValueList parts;
		String parts_s;
		final MeshNode[] r;
		result = new ValueList(1);
		parts = nodeMap.keys();
		for(int i = 0; i < ((ArrayList) parts.items).size(); i++){
			KeyedStore nodeMap = this.nodeMap;
			parts_s = parts.getString(i);
			result.addItem((MeshNode) nodeMap.entries.get(parts_s));
		}
		r = new MeshNode[((ArrayList) result.items).size()];
		for(int i = 0; i < ((ArrayList) result.items).size(); i++){
			r[i] = (MeshNode) ((ArrayList) result.items).get(i);
		}
		children = r;
		collectChildren();
		// Both lists are rebuilt from the new children array, so they only change when
		// buildChildren runs again after nodeMap changes.
		flattenedChildren = collectFlattened();
		if(parent != null){
			parent.buildChildren();
		}
	}

	/**
	 * Depth-first pre-order with this node first. The tree must not contain cycles, or the
	 * recursion never ends.
	 */
	public final MeshNode[] collectChildren(){
		final ValueList result;
		MeshNode[] parts;
		final MeshNode[] r;
		result = new ValueList(1);
		result.addItem(this);
		for(int i = 0; i < children.length; i++){
			parts = children[i].collectChildren();
			for(int i2 = 0; i2 < parts.length; i2++){
				result.addItem(parts[i2]);
			}
		}
		r = new MeshNode[((ArrayList) result.items).size()];
		for(int i = 0; i < ((ArrayList) result.items).size(); i++){
			r[i] = (MeshNode) ((ArrayList) result.items).get(i);
		}
		return r;
	}

	/**
	 * Example: root A with children B, not flattenable, holding C, and D, flattenable, gives [A,
	 * D]; C is dropped with B.
	 */
	public final MeshNode[] collectFlattened(){
		final ValueList result;
		MeshNode[] parts;
		final MeshNode[] r;
		result = new ValueList(1);
		// A non-flattenable node drops its whole subtree, including flattenable descendants.
		if(flattenable){
			result.addItem(this);
			for(int i = 0; i < children.length; i++){
				parts = children[i].collectFlattened();
				for(int i2 = 0; i2 < parts.length; i2++){
					result.addItem(parts[i2]);
				}
			}
		}
		r = new MeshNode[((ArrayList) result.items).size()];
		for(int i = 0; i < ((ArrayList) result.items).size(); i++){
			r[i] = (MeshNode) ((ArrayList) result.items).get(i);
		}
		return r;
	}

	/**
	 * The default single value is skipped by the texture flip in reset().
	 */
	public double[] getTextureData(){
		return new double[] { 0.0 };
	}

	/**
	 * After this step pivot sits at the origin, so scaling happens about the pivot.
	 */
	public final void offsetVertices(){
		float[] e = vertices;
		if(e.length < 3){
			return;
		}
		for(int i = 0,_len = e.length; i < _len; i += 3){
			vertices[i] -= pivot.x;
			vertices[i + 1] -= pivot.y;
			vertices[i + 2] -= pivot.z;
		}
		boundingBox.computeBounds(vertices);
		e = vertexOffsets;
		if(e == null) return;
		int len = e.length;
		if(len < 3) return;
		for(int i = 0; i < len; i += 3){
			vertexOffsets[i] -= pivot.x;
			vertexOffsets[i + 1] -= pivot.y;
			vertexOffsets[i + 2] -= pivot.z;
		}
	}

	/**
	 * Copies vertices, normals and texCoords into native-order direct buffers. reset calls it once
	 * positions are final; scaleAll and scaleChildren call it again after scaling, reusing each
	 * buffer when its size is unchanged.
	 */
	public final void uploadBuffers(){
		Buffer b;
		ByteBuffer bb;
		FloatBuffer fb;
		b = vertexBuffer;
		// A buffer is reallocated only when its size differs from the array's, at 4 bytes per
		// float: 36 floats take 144 bytes. Position 0 is set before put so writing starts at the
		// front, and set again after so readers start at the first float.
		if((b == null) || (b.capacity() != vertices.length)){
			bb = ByteBuffer.allocateDirect(vertices.length * 4);
			// Native byte order lets the float view read and write the floats as the platform
			// stores them.
			bb.order(ByteOrder.nativeOrder());
			fb = bb.asFloatBuffer();
			vertexBuffer = fb;
		}
		((Buffer) vertexBuffer).position(0);
		vertexBuffer.put(vertices);
		((Buffer) vertexBuffer).position(0);
		b = normalBuffer;
		if((b == null) || (b.capacity() != normals.length)){
			bb = ByteBuffer.allocateDirect(normals.length * 4);
			bb.order(ByteOrder.nativeOrder());
			fb = bb.asFloatBuffer();
			normalBuffer = fb;
		}
		((Buffer) normalBuffer).position(0);
		normalBuffer.put(normals);
		((Buffer) normalBuffer).position(0);
		b = texCoordBuffer;
		if((b == null) || (b.capacity() != texCoords.length)){
			bb = ByteBuffer.allocateDirect(texCoords.length * 4);
			bb.order(ByteOrder.nativeOrder());
			fb = bb.asFloatBuffer();
			texCoordBuffer = fb;
		}
		((Buffer) texCoordBuffer).position(0);
		texCoordBuffer.put(texCoords);
		((Buffer) texCoordBuffer).position(0);
	}

	/**
	 * scale accumulates: scaling (1,1,1) by 2 and then by 3 gives (6,6,6).
	 */
	public final void scaleAll(final float sx, final float sy, final float sz){
		final int len;
		int i;
		Vector3 oc;
		scale.x *= sx;
		scale.y *= sy;
		scale.z *= sz;
		// Scaling happens in place on the arrays; the buffers see it only through the
		// uploadBuffers call at the end.
		len = vertices.length;
		if(len >= 3){
			i = 0;
			while(i < len){
				vertices[i] *= sx;
				vertices[i + 1] *= sy;
				vertices[i + 2] *= sz;
				i += 3;
			}
		}
		if(vertexOffsets != null){
			final int len2 = vertexOffsets.length;
			if(len2 >= 3){
				for(i = 0; i < len2; i += 3){
					vertexOffsets[i] *= sx;
					vertexOffsets[i + 1] *= sy;
					vertexOffsets[i + 2] *= sz;
				}
			}
		}
		if(originScaling){
			oc = originScale;
			// originScale multiplies the factor directly. The default (1,1,1) scales the position
			// by exactly sx, sy, sz.
			transformNode.position.scale(oc.x * sx, oc.y * sy, oc.z * sz);
		}
		// Children are scaled first; each refreshes its own bounds and buffers, and this node then
		// refreshes its own.
		scaleChildren(sx, sy, sz);
		boundingBox.computeBounds(vertices);
		uploadBuffers();
	}

	// children follow the scale weighted by their own factors: 0 keeps them, 1 scales them fully
	public final void scaleChildren(final float sx, final float sy, final float sz){
		MeshNode c;
		Vector3 oc;
		Vector3 sd;
		float csx;
		float csy;
		float csz;
		int cl;
		int i;
		float[] cv;
		Vector3 sc;
		for(int ci = 0,_len = children.length; ci < _len; ci++){
			c = children[ci];
			// The child's position is scaled even when its vertices are not.
			if(c.originScaling){
				oc = c.originScale;
				// Unlike scaleAll, originScale here is a blend weight: with sx 2 and oc.x 0.5 the
				// position's x is scaled by 1 + 1 × 0.5 = 1.5, and a weight of 0 leaves it in
				// place.
				c.transformNode.position.scale(
						1.0F + (sx - 1.0F) * oc.x,
						1.0F + (sy - 1.0F) * oc.y,
						1.0F + (sz - 1.0F) * oc.z
				);
			}
			if(c.scaling){
				sd = c.scaleDelta;
				// With sx 3 and weight 0.5 the child factor is 1 + 2 × 0.5 = 2. That weighted
				// factor is what its own children receive.
				csx = 1.0F + (sx - 1.0F) * sd.x;
				csy = 1.0F + (sy - 1.0F) * sd.y;
				csz = 1.0F + (sz - 1.0F) * sd.z;
				cl = c.vertices.length;
				if(cl >= 3){
					for(i = 0; i < cl; i += 3){
						c.vertices[i] *= csx;
						c.vertices[i + 1] *= csy;
						c.vertices[i + 2] *= csz;
					}
				}
				cv = c.vertexOffsets;
				if(cv != null){
					cl = cv.length;
					if(cl >= 3){
						for(i = 0; i < cl; i += 3){
							c.vertexOffsets[i] *= csx;
							c.vertexOffsets[i + 1] *= csy;
							c.vertexOffsets[i + 2] *= csz;
						}
					}
				}
				sc = c.scale;
				sc.x *= csx;
				sc.y *= csy;
				sc.z *= csz;
				c.scaleChildren(csx, csy, csz);
				// The child's bounds and buffers are refreshed after its own children are done. A
				// child with scaling off keeps its vertices and passes nothing further down.
				c.boundingBox.computeBounds(c.vertices);
				c.uploadBuffers();
			}
		}
	}

	/**
	 * The world position is the parent position plus the parent rotation applied to the local
	 * offset. It is set before the recursion, so children read the updated parent.
	 */
	public void updateTransforms(){
		Vector3 pp;
		// A non-animated child keeps its last world position but still passes the walk to its
		// children.
		if((parent != null) && animated){
			pp = position;
			pp.x = 0.0F;
			pp.y = 0.0F;
			pp.z = 0.0F;
			pp = position;
			// Example: a local offset (2,0,0) under a parent at (5,0,0) whose rotation turns x
			// onto y ends at (5,2,0).
			pp.copyFrom(transformNode.position);
			parent.prepare();
			parent.transform.transformVector(position);
			pp = position;
			Vector3 op = parent.position;
			pp.x += op.x;
			pp.y += op.y;
			pp.z += op.z;
		}
		MeshNode c;
		for(int ci = 0,_len = children.length; ci < _len; ci++){
			c = children[ci];
			c.updateTransforms();
		}
	}

	public MeshNode(int i) {
		super(i);
	}
}
