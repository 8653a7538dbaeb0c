/*
 * A growable list of primitive floats that boxes to Float only at the List interface. Elements 0
 * to size-1 of array are live, and the slots beyond size are spare capacity. Every mutating method
 * calls ensureMutable first, so instances built with isMutable false, such as EMPTY, reject
 * changes. Structural changes bump modCount, which iterators inherited from the base class can
 * check.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class FloatArrayList extends AbstractProtoList implements RandomAccess, Frozen {

	/**
	 * The given array becomes the backing store without a copy, and size must not exceed its
	 * length.
	 */
	public FloatArrayList(float[] receiver, int size, boolean isMutable) {
		super(isMutable);
		this.array = receiver;
		this.size = size;
	}

	@Override
	public ProtoList mutableCopyWithCapacity(int capacity) {
		// The copy keeps the first size elements, zero-fills the rest, and is always mutable. A
		// capacity below size goes to Errors.unreachable instead.
		if (capacity >= size) {
			return new FloatArrayList(Arrays.copyOf(array, capacity), size, true);
		}
		Errors.unreachable();
		return null;
	}

	@Override
	public void add(int index, Object element) {
		// The element is unboxed before the mutability check, so a non-Float argument fails with
		// ClassCastException even on an immutable list.
		float value = (Float) element;
		ensureMutable();
		// index may equal size, which appends at the end.
		if (index < 0 || index > size) {
			Errors.fail(Util.format("Index:", index, ", Size:", this.size));
			return;
		}
		int oldLength = this.size;
		int newIndex = index + 1;
		float[] resizedArray;
		if (oldLength < this.array.length) {
			resizedArray = this.array;
			System.arraycopy(resizedArray, index, resizedArray, newIndex, this.size - index);
		} else {
			// When the array is full it grows to length*3/2+1. For example, 4 becomes 7 and 0
			// becomes 1. The prefix and the shifted tail are copied separately, which leaves the
			// gap at index open.
			resizedArray = new float[oldLength * 3 / 2 + 1];
			System.arraycopy(this.array, 0, resizedArray, 0, index);
			System.arraycopy(this.array, index, resizedArray, newIndex, this.size - index);
			this.array = resizedArray;
		}
		this.array[index] = value;
		++this.size;
		++this.modCount;
	}

	@Override
	public boolean addAll(Collection collection) {
		ensureMutable();
		Objects.requireNonNull(collection);

		// Only another FloatArrayList takes the bulk path; any other collection is added element
		// by element by the superclass.
		if (!(collection instanceof FloatArrayList)) {
			return super.addAll(collection);
		}

		FloatArrayList list = (FloatArrayList) collection;
		int growth = list.size;
		if (growth == 0) {
			return false;
		}

		if (Integer.MAX_VALUE - size < growth) {
			// it is invalid for the list to grow beyond Integer.MAX_VALUE. If we attempt to, we blow
			// up with OOM.
			throw new OutOfMemoryError();
		}

		int newSize = size + growth;
		// Grows to exactly newSize with no extra slack. For example, size 3 in a length-4 array
		// plus 5 elements gives a length-8 array.
		if (newSize > array.length) {
			this.array = Arrays.copyOf(array, newSize);
		}

		System.arraycopy(list.array, 0, array, size, list.size);
		this.size = newSize;
		++modCount;
		return true;
	}

	/** @see java.util.List#add(Object) */
	public void addFloat(float value) {
		ensureMutable();
		// Uses the same 3/2+1 growth as add(int, Object). It appends without touching modCount.
		if (this.size == this.array.length) {
			int oldLength = this.size;
			float[] resizedArray = new float[oldLength * 3 / 2 + 1];
			System.arraycopy(this.array, 0, resizedArray, 0, oldLength);
			this.array = resizedArray;
		}
		this.array[this.size++] = value;
	}

	@Override
	public boolean contains(Object element) {
		return indexOf(element) != -1;
	}

	public void ensureIndexInRange(int index) {
		// Checks against size, not array.length, so spare capacity is never readable.
		if (index < 0 || index >= size) {
			Errors.fail(Util.format("Index:", index, ", Size:", size));
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof FloatArrayList)) {
			return super.equals(obj);
		}
		FloatArrayList list = (FloatArrayList) obj;
		if (size != list.size) {
			return false;
		}
		float[] array2 = list.array;
		for (int i = 0; i < size; i++) {
			// Compares bit patterns, so NaN equals NaN but 0.0f and -0.0f differ. hashCode uses
			// the same bits, which keeps the two methods consistent.
			if (Float.floatToIntBits(array[i]) != Float.floatToIntBits(array2[i])) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Object get(int index) {
		ensureIndexInRange(index);
		return array[index];
	}

	@Override
	public int hashCode() {
		int result = 1;
		for (int i = 0; i < size; i++) {
			// Uses the List hash formula over the float bit patterns. For example, the list [0f]
			// hashes to 31*1+0 = 31.
			result = (31 * result) + Float.floatToIntBits(array[i]);
		}
		return result;
	}

	@Override
	public int indexOf(Object element) {
		if (element instanceof Float) {
			float unboxedObject = ((Float) element).floatValue();
			int n = size;
			for (int i = 0; i < n; i++) {
				// Uses primitive ==, so NaN is never found and 0.0f matches -0.0f.
				if (array[i] == unboxedObject) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public Object remove(int index) {
		ensureMutable();
		ensureIndexInRange(index);
		float value = array[index];
		if (index < size - 1) {
			// Shifts the tail left by one. The old last slot keeps a stale value past the new
			// size.
			System.arraycopy(array, index + 1, array, index, size - index - 1);
		}
		--size;
		++modCount;
		return Float.valueOf(value);
	}

	@Override
	public void removeRange(int fromIndex, int toIndex) {
		ensureMutable();
		if (toIndex < fromIndex) {
			Errors.fail("toIndex < fromIndex");
			return;
		}
		// Moves elements from toIndex onward down to fromIndex, so size shrinks by
		// toIndex-fromIndex.
		System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
		size -= toIndex - fromIndex;
		++modCount;
	}

	@Override
	public Object set(int index, Object element) {
		float value = (Float) element;
		// Replacing a value is not structural, so modCount stays unchanged.
		ensureMutable();
		ensureIndexInRange(index);
		float previousValue = array[index];
		array[index] = value;
		return Float.valueOf(previousValue);
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public boolean add(Object value) {
		addFloat((Float) value);
		return true;
	}

	/** The backing store for the list. */
	public float[] array;

	/**
	 * The size of the list distinct from the length of the array. That is, it is the number of
	 * elements set in the list.
	 */
	public int size;

	/**
	 * A shared, immutable, zero-length instance. Any mutation is rejected by ensureMutable.
	 */
	public static final FloatArrayList EMPTY = new FloatArrayList(new float[0], 0, false);
}
