/*
 * Combines any number of Filter instances into one that accepts when at least one member accepts.
 * Every query method walks the members in insertion order, passes its arguments on unchanged, and
 * returns true at the first member that returns true, so later members are not asked. With no
 * members, every query returns false.
 */
package app.core;

public class CompositeFilter implements Filter {
   /**
    * Member filters, asked in index order; each query loop reads the list size once, when the loop
    * starts.
    */
   public ObjectList<Filter> filters;

   public CompositeFilter(Filter... filters) {
      this.filters = new ObjectList<>(true, 4);

      // Copies the varargs array element by element, so a call with no arguments yields an empty
      // composite that rejects everything.
      for(int i = 0; i < filters.length; ++i) {
         this.filters.add(filters[i]);
      }

   }

   @Override
   public boolean acceptsChar(char c) {
      int i = 0;

      int size;
      // Logical OR over members: with two members where only the second accepts 'a', the loop
      // checks index 0, moves on and returns true at index 1.
      for(size = this.filters.size; i < size; ++i) {
         if (this.filters.get(i).acceptsChar(c)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean matchesRange(int first, int second, int third, int fourth) {
      int i = 0;

      int size;
      for(size = this.filters.size; i < size; ++i) {
         if (this.filters.get(i).matchesRange(first, second, third, fourth)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean matchesPair(int first, int second) {
      int i = 0;

      int size;
      for(size = this.filters.size; i < size; ++i) {
         if (this.filters.get(i).matchesPair(first, second)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean matchesSpan(int first, int second, int third, int fourth) {
      int i = 0;

      int size;
      for(size = this.filters.size; i < size; ++i) {
         if (this.filters.get(i).matchesSpan(first, second, third, fourth)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean matchesTriple(int first, int second, int third) {
      int i = 0;

      int size;
      for(size = this.filters.size; i < size; ++i) {
         if (this.filters.get(i).matchesTriple(first, second, third)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean matchesCode(int code) {
      int i = 0;

      int size;
      for(size = this.filters.size; i < size; ++i) {
         if (this.filters.get(i).matchesCode(code)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean matchesKey(int key) {
      int i = 0;

      int size;
      for(size = this.filters.size; i < size; ++i) {
         if (this.filters.get(i).matchesKey(key)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean matchesFlag(int flag) {
      int i = 0;

      int size;
      for(size = this.filters.size; i < size; ++i) {
         if (this.filters.get(i).matchesFlag(flag)) {
            return true;
         }
      }

      return false;
   }
}
