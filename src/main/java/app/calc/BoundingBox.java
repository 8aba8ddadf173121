/*
 * Computes an axis-aligned bounding box for a flat array of x,y,z vertex triples. computeBounds
 * finds the per-axis minimum and maximum, then derives the sizes, 24 corner vectors, the center
 * and a bounding-sphere radius. The corner vectors are allocated only by reset, so reset must run
 * before computeBounds or the set calls hit null fields. Every result is a public field that
 * callers read directly after computeBounds returns.
 */
package app.calc;


public final class BoundingBox extends BaseComponent {
  public Vector3 cornerPoint11;
  
  public Vector3 cornerPoint12;
  
  public Vector3 centerPoint;
  
  public float radius;
  
  public float sizeX;
  
  public float sizeY;
  
  public float sizeZ;
  
  public float minX;
  
  public float maxX;
  
  public float minY;
  
  public float maxY;
  
  public float minZ;
  
  public float maxZ;
  
  public Vector3 cornerPoint5;
  
  public Vector3 cornerPoint6;
  
  public Vector3 cornerPoint7;
  
  public Vector3 cornerPoint8;
  
  public Vector3 cornerPoint9;
  
  public Vector3 cornerPoint10;
  
  public Vector3 cornerPoint1;
  
  public Vector3 cornerPoint2;
  
  public Vector3 cornerPoint3;
  
  public Vector3 cornerPoint4;
  
  public Vector3 cornerPoint13;
  
  public Vector3 cornerPoint14;
  
  public Vector3 cornerPoint15;
  
  public Vector3 cornerPoint16;
  
  public Vector3 cornerPoint17;
  
  public Vector3 cornerPoint18;
  
  public Vector3 cornerPoint19;
  
  public Vector3 cornerPoint20;
  
  public Vector3 cornerPoint21;
  
  public Vector3 cornerPoint22;
  
  public Vector3 cornerPoint23;
  
  public Vector3 cornerPoint24;
  
  public BoundingBox(int _classID) {
    super(_classID);
  }
  
  /**
   * Precondition: the length is a multiple of 3, or the last partial triple reads past the end of
   * the array and throws. Arrays shorter than 3 return at once and leave every field as it was.
   * Example: vertices (0,0,0) and (2,4,6) give sizes 2,4,6, center (1,2,3) and radius
   * sqrt(4+16+36)/2, about 3.742.
   */
  public final void computeBounds(float[] vertices) {
    if (vertices.length < 3)
      return; 
    // Seeding from the first vertex keeps the bounds inside the data; seeding with zero would pull
    // them toward the origin. The loop then re-checks vertex 0, which changes nothing.
    this.minX = this.maxX = vertices[0];
    this.minY = this.maxY = vertices[1];
    this.minZ = this.maxZ = vertices[2];
    int y;
    for (y = 0; y < vertices.length; y += 3) {
      float x = vertices[y];
      float _y = vertices[y + 1];
      float z = vertices[y + 2];
      if (x < this.minX)
        this.minX = x; 
      if (x > this.maxX)
        this.maxX = x; 
      if (_y < this.minY)
        this.minY = _y; 
      if (_y > this.maxY)
        this.maxY = _y; 
      if (z < this.minZ)
        this.minZ = z; 
      if (z > this.maxZ)
        this.maxZ = z; 
    } 
    this.sizeX = this.maxX - this.minX;
    this.sizeY = this.maxY - this.minY;
    this.sizeZ = this.maxZ - this.minZ;
    // The 24 corners are six groups of four, one group per face: 1-4 lie at maxY, 5-8 at minY,
    // 9-12 at maxX, 13-16 at minX, 17-20 at maxZ and 21-24 at minZ. The same eight points repeat
    // across groups.
    this.cornerPoint1.set(this.minX, this.maxY, this.maxZ);
    this.cornerPoint2.set(this.minX, this.maxY, this.minZ);
    this.cornerPoint3.set(this.maxX, this.maxY, this.minZ);
    this.cornerPoint4.set(this.maxX, this.maxY, this.maxZ);
    this.cornerPoint5.set(this.minX, this.minY, this.maxZ);
    this.cornerPoint6.set(this.minX, this.minY, this.minZ);
    this.cornerPoint7.set(this.maxX, this.minY, this.minZ);
    this.cornerPoint8.set(this.maxX, this.minY, this.maxZ);
    this.cornerPoint9.set(this.maxX, this.maxY, this.maxZ);
    this.cornerPoint10.set(this.maxX, this.maxY, this.minZ);
    this.cornerPoint11.set(this.maxX, this.minY, this.minZ);
    this.cornerPoint12.set(this.maxX, this.minY, this.maxZ);
    this.cornerPoint13.set(this.minX, this.maxY, this.maxZ);
    this.cornerPoint14.set(this.minX, this.maxY, this.minZ);
    this.cornerPoint15.set(this.minX, this.minY, this.minZ);
    this.cornerPoint16.set(this.minX, this.minY, this.maxZ);
    this.cornerPoint17.set(this.minX, this.maxY, this.maxZ);
    this.cornerPoint18.set(this.maxX, this.maxY, this.maxZ);
    this.cornerPoint19.set(this.maxX, this.minY, this.maxZ);
    this.cornerPoint20.set(this.minX, this.minY, this.maxZ);
    this.cornerPoint21.set(this.minX, this.maxY, this.minZ);
    this.cornerPoint22.set(this.maxX, this.maxY, this.minZ);
    this.cornerPoint23.set(this.maxX, this.minY, this.minZ);
    this.cornerPoint24.set(this.minX, this.minY, this.minZ);
    // The center is the midpoint of each axis range. The radius is half the box diagonal, so the
    // sphere encloses all eight corners.
    this.centerPoint.set(this.minX + this.sizeX / 2.0F, this.minY + this.sizeY / 2.0F, this.minZ + this.sizeZ / 2.0F);
    this.radius = (float)Math.sqrt((this.sizeX * this.sizeX + this.sizeY * this.sizeY + this.sizeZ * this.sizeZ)) * 0.5F;
  }
  
  @Override
  public final void reset() {
    // Reset allocates fresh vectors for the center and every corner. Any references a caller held
    // to the old vectors stop tracking this box.
    this.centerPoint = new Vector3(10);
    this.cornerPoint1 = new Vector3(10);
    this.cornerPoint2 = new Vector3(10);
    this.cornerPoint3 = new Vector3(10);
    this.cornerPoint4 = new Vector3(10);
    this.cornerPoint5 = new Vector3(10);
    this.cornerPoint6 = new Vector3(10);
    this.cornerPoint7 = new Vector3(10);
    this.cornerPoint8 = new Vector3(10);
    this.cornerPoint9 = new Vector3(10);
    this.cornerPoint10 = new Vector3(10);
    this.cornerPoint11 = new Vector3(10);
    this.cornerPoint12 = new Vector3(10);
    this.cornerPoint13 = new Vector3(10);
    this.cornerPoint14 = new Vector3(10);
    this.cornerPoint15 = new Vector3(10);
    this.cornerPoint16 = new Vector3(10);
    this.cornerPoint17 = new Vector3(10);
    this.cornerPoint18 = new Vector3(10);
    this.cornerPoint19 = new Vector3(10);
    this.cornerPoint20 = new Vector3(10);
    this.cornerPoint21 = new Vector3(10);
    this.cornerPoint22 = new Vector3(10);
    this.cornerPoint23 = new Vector3(10);
    this.cornerPoint24 = new Vector3(10);
  }
}
