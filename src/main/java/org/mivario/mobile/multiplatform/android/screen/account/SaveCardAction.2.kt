package org.brivatro.placeholder
