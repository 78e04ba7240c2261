package app.util4;

/**
 * Simple (non-synchronized) pool of objects.
 * 对象的简单（非同步）池
 *
 */
public class SimplePool<T> implements Pool<T> {
    public final Object[] items;

    public int size;

    /**
     * Creates a new instance.
     *
     * 创建一个新的实例
     *
     * @param maxPoolSize The max pool size.
     *
     *
     * @throws IllegalArgumentException If the max pool size is not greater than zero.
     */
    @SuppressWarnings("unchecked")
    public SimplePool(int maxPoolSize) {
        // (XX) 验证非法参数（尺寸必须大于0）
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        // 类型擦除
        items = new Object[maxPoolSize];
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
        if (size > 0) {
            // (XX) size-1 为最后一个实例的索引
            final int lastPooledIndex = size - 1;
            T instance = (T) items[lastPooledIndex];
            items[lastPooledIndex] = null;
            size--;
            return instance;
        }
        // (XX) 返回null
        return null;
    }

    @Override
    public boolean release(T instance) {
        // (XX) 遍历
        for (int i = 0; i < size; i++) {
            // (XX) == 比较引用
            if (items[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        // (XX) size不可以超过池的最大容量
        if (size < items.length) {
            items[size] = instance;
            size++;
            // (XX) 添加成功，返回true
            return true;
        }
        return false;
    }
}
