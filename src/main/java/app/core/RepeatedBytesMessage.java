/*
 * Protobuf message with one repeated bytes field, items, plus any unknown fields kept as read. The
 * parsing constructor reads tags until a zero tag or an end signal and collects items into a fresh
 * ne5. On any failure it attaches the partial message to the exception before rethrowing. d()
 * computes and caches the serialized size, and e() writes each item under tag 10, then the unknown
 * fields. The nested Builder shares item lists with messages and uses bit 1 of bitField0 to tell
 * whether its own list may be added to.
 */
package app.core;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

import app.core.de5;
import app.core.ee5;
import app.core.fe5;
import app.core.ge5;
import app.core.he5;
import app.core.je5;
import app.core.ne5;
import app.core.oe5;
import app.core.qe5;
import app.core.re5;
import app.core.sc5;
import app.core.se5;

public final class RepeatedBytesMessage extends je5 implements re5
	{
	  /**
	   * Each parse builds a message through the parsing constructor below.
	   */
	  public static se5<RepeatedBytesMessage> parser = new ee5() {
		  @Override
		  public Object a(ge5 input, he5 registry) throws InvalidProtocolBufferException {
			  return new RepeatedBytesMessage(input, registry, null);
		  }
	  };
	  /**
	   * The no-arg constructor leaves items unset, so the static block must give this instance
	   * ne5.h or d() and e() would hit a null list.
	   */
	  public static final RepeatedBytesMessage DEFAULT_INSTANCE = new RepeatedBytesMessage();
	  public byte memoizedIsInitialized = -1;
	  /**
	   * Stays -1 until d() first runs; afterwards d() returns the cached value.
	   */
	  public int memoizedSerializedSize = -1;
	  public final fe5 unknownFields;
	  public oe5 items;

	  static {
		  DEFAULT_INSTANCE.items = ne5.h;
	  }

	  public RepeatedBytesMessage(je5.b builder, sc5 marker)
	  {
		super(builder);
	    // Items are not set here; buildPartial assigns them right after this constructor returns.
	    this.unknownFields = builder.g;
	  }
	  
	  @Override
	  public final boolean a()
	  {
	    byte initialized = memoizedIsInitialized;
	    if (initialized == 1) {
	      return true;
	    }
	    if (initialized == 0) {
	      return false;
	    }
	    // The first call caches 1, so every later call returns true from the cache.
	    memoizedIsInitialized = 1;
	    return true;
	  }
	  
	  @Override
	  public qe5.a c()
	  {
	    Builder builder = new Builder();
	    builder.mergeFrom(this);
	    return builder;
	  }
	  
	  @Override
	  public int d()
	  {
	    int size = memoizedSerializedSize;
	    if (size != -1) {
	      return size;
	    }
	    int dataSize = 0;
	    for (int index = 0; index < items.size(); index++) {
	      dataSize += CodedOutputStream.a(items.x0(index));
	    }
	    // one tag byte per item
	    int total = items.size() * 1 + (0 + dataSize);
	    return memoizedSerializedSize = unknownFields.size() + total;
	  }
	  
	  @Override
	  public void e(CodedOutputStream output)
	    throws IOException
	  {
	    // Computes and caches the size before any bytes are written.
	    d();
	    for (int index = 0; index < items.size(); index++)
	    {
	      fe5 item = items.x0(index);
	      // 10 is field number 1 with the length-delimited wire type (1 << 3 | 2), the same tag
	      // the parser matches.
	      output.y(10);
	      output.m(item);
	    }
	    output.u(unknownFields);
	  }
	  
	  @Override
	  public qe5.a f()
	  {
	    return new Builder();
	  }
	  
	  public RepeatedBytesMessage()
	  {
	    unknownFields = fe5.g;
	  }
	  
	  public RepeatedBytesMessage(ge5 input, he5 registry, sc5 marker)
	    throws InvalidProtocolBufferException
	  {
		  items = ne5.h;
		  fe5.b unknownFieldsOutput = fe5.k();
		  CodedOutputStream unknownFieldsStream = CodedOutputStream.k(unknownFieldsOutput, 1);
		  boolean done = false;
		  // Bit 1 records that items was replaced by a new ne5 owned by this message.
		  int mutableBits = 0;
		  while (!done)
		  {
			  try
			  {
			      try
			      {
			        int tag = input.o();
			        switch (tag)
			        {
			        default: 
			          // Unrecognised tags are passed to r along with the stream that collects
			          // unknown fields; a false result ends parsing.
			          if (!input.r(tag, unknownFieldsStream)) {
			            done = true;
			          }
			          break;
			        case 0: 
			          done = true;
			          break;
			        case 10:
			        	fe5 item = input.f();
			        	// The first item replaces the shared ne5.h with a new list before S0 is
			        	// called, so ne5.h itself is never appended to.
			        	if ((mutableBits & 1) != 1)
			          {
			        		items = new ne5();
			            mutableBits |= 1;
			          }
			        	items.S0(item);
			        }
			      }
			      catch (InvalidProtocolBufferException e)
			      {
			        // The partially built message travels with the exception, where parseAndMerge
			        // reads it back from e.g.
			        e.g = this;
			        throw e;
			      }
			      catch (IOException e)
			      {
			    	  InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
			    	  wrapped.g = this;
			        throw wrapped;
			      }
			  }
			  catch (Throwable e)
			  {
			        // Even on failure, items is passed through B0 and unknownFields is set, so the
			        // partial message attached to the exception is complete as far as it was read.
			        if ((mutableBits & 1) == 1) {
			          items = items.B0();
			        }
			        try
			        {
			          unknownFieldsStream.j();
			        }
			        catch (IOException ignored)
			        {
			          // a failed flush leaves the unknown fields as collected so far
			        }
			        finally
			        {
			          unknownFields = unknownFieldsOutput.g();
			        }
			        throw e;
			  }
		  }
		  if ((mutableBits & 1) == 1) {
			  items = items.B0();
		  }
		  try
		  {
			  unknownFieldsStream.j();
		  }
		  catch (IOException ignored)
		  {
			  // a failed flush leaves the unknown fields as collected so far
		  }
		  finally
		  {
			  unknownFields = unknownFieldsOutput.g();
		  }
	  }
	  
	  public static final class Builder
			    extends je5.b
			    implements re5
			  {
			    /**
			     * Bit 1 set means items is a list this builder created and may append to; clear
			     * means it may be shared with a message.
			     */
			    public int bitField0;
			    public oe5 items = ne5.h;
			    
			    @Override
			    public qe5.a W(ge5 input, he5 registry)
			      throws IOException
			    {
			      return parseAndMerge(input, registry);
			    }
			    
			    @Override
			    public Object clone() throws CloneNotSupportedException
			    {
			      Builder copy = new Builder();
			      copy.mergeFrom(buildPartial());
			      return copy;
			    }
			    
			    @Override
			    public de5.a g_3(ge5 input, he5 registry)
			      throws IOException
			    {
			      return parseAndMerge(input, registry);
			    }
			    
			    @Override
			    public qe5 h()
			    {
			      RepeatedBytesMessage message = buildPartial();
			      // Throws UninitializedMessageException when a() is false.
			      if (!message.a()) {
			        throw new UninitializedMessageException();
			      }
			      return message;
			    }
			    
			    @Override
			    public je5.b i_3()
			    {
			      // Copies by building a partial message and merging it into a fresh builder, the
			      // same way clone does.
			      Builder copy = new Builder();
			      copy.mergeFrom(buildPartial());
			      return copy;
			    }
			    
			    @Override
			    public je5.b j(je5 message)
			    {
			      // A message of any other class fails here with ClassCastException.
			      return mergeFrom((RepeatedBytesMessage)message);
			    }
			    
			    public RepeatedBytesMessage buildPartial()
			    {
			      RepeatedBytesMessage result = new RepeatedBytesMessage(this, null);
			      // When the builder owns its list, B0 is applied and the bit is cleared before
			      // the message takes the list, so a later merge copies it first.
			      if ((bitField0 & 1) == 1)
			      {
			        items = items.B0();
			        bitField0 &= ~1;
			      }
			      result.items = items;
			      return result;
			    }
			    
			    public Builder mergeFrom(RepeatedBytesMessage other)
			    {
			      // Identity check only: merging the default instance changes nothing, including
			      // unknown fields.
			      if (other == RepeatedBytesMessage.DEFAULT_INSTANCE) {
			        return this;
			      }
			      if (!other.items.isEmpty()) {
			        // An empty list is replaced by the other message's list itself rather than
			        // copied, and clearing bit 1 makes the next non-empty merge copy before
			        // calling addAll.
			        if (items.isEmpty())
			        {
			          items = other.items;
			          bitField0 &= ~1;
			        }
			        else
			        {
			          if ((bitField0 & 1) != 1)
			          {
			        	  items = new ne5(items);
			            bitField0 |= 1;
			          }
			          items.addAll(other.items);
			        }
			      }
			     // Unknown fields from both sides are combined through b on the builder's g.
			     g = g.b(other.unknownFields);
			      return this;
			    }
			    
			    public Builder parseAndMerge(ge5 input, he5 registry)
			      throws IOException
			    {
			      RepeatedBytesMessage parsed = null;
			      try
			      {
			        parsed = RepeatedBytesMessage.parser.a(input, registry);
			      }
			      catch (InvalidProtocolBufferException e)
			      {
			        // merge whatever was read before the failure
			        parsed = (RepeatedBytesMessage)e.g;
			        throw e;
			      }
			      finally
			      {
			        // Runs on success and on failure, so items read before an
			        // InvalidProtocolBufferException are still merged before it propagates.
			        if (parsed != null) {
			          mergeFrom(parsed);
			        }
			      }
			      return this;
			    }
			  }
}
