/*
 * Fixed-capacity stack of VertexItem backed by an array, with 100 slots by default. push silently
 * drops items once the stack is full, and pop and top return null when it is empty. getItems
 * exposes the backing array itself, whose entries from getSize() onward are null.
 */
package com.tencent.now.app.videoroom.widget;

public class VertexStack
{
    VertexItem[] m_elements;
    int m_size = 0;
    public VertexStack(int count)
    {
        m_elements = new VertexItem[count];
        m_size = 0;
    }

    public VertexStack()
    {
        this(100);
    }

    public void push(VertexItem ele)
    {
        //栈满时丢弃新元素
        if (m_size >= m_elements.length)
        {
            return;
        }
        m_elements[m_size] = ele;
        m_size++;
    }

    public VertexItem pop()
    {
        if (!isEmpty())
        {
            VertexItem ret = m_elements[m_size - 1];
            // Clears the vacated slot, so getItems never shows a popped item and the array drops
            // its reference.
            m_elements[m_size - 1] = null;
            m_size--;
            return ret;
        }
        return null;
    }

    public VertexItem top()
    {
        if (!isEmpty())
        {
            return m_elements[m_size - 1];

        }
        return null;
    }

    public boolean isEmpty()
    {
        return getSize() == 0;
    }


    public int getSize()
    {
        return m_size;
    }

    public VertexItem[] getItems()
    {
        return m_elements;
    }

    public boolean isStackFull()
    {
        return m_elements.length == m_size;
    }
}
